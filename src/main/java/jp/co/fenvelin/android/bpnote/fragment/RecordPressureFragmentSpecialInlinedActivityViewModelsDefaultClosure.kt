/*
 * Returns the host activity's ViewModelStore, so view models are shared with the activity and its
 * other fragments.
 */
package jp.co.fenvelin.android.bpnote.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

@Suppress("ClassName")
class RecordPressureFragmentSpecialInlinedActivityViewModelsDefaultClosure(private val fragment: Fragment) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
