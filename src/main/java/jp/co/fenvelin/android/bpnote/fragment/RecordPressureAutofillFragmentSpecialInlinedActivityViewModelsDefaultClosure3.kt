/*
 * Yields the host activity's default ViewModelProvider.Factory, so view models created through it
 * use the activity's factory.
 */
package jp.co.fenvelin.android.bpnote.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

@Suppress("ClassName")
class RecordPressureAutofillFragmentSpecialInlinedActivityViewModelsDefaultClosure3(private val fragment: Fragment) :
    Function0<ViewModelProvider.Factory> {
    /**
     * Throws if the fragment is detached when called.
     */
    override fun invoke(): ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory
}
