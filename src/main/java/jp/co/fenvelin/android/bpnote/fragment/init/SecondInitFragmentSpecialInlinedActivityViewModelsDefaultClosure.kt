/*
 * Returns the hosting activity's ViewModelStore, so any view models taken from that store are
 * scoped to the activity rather than to the fragment.
 */
package jp.co.fenvelin.android.bpnote.fragment.init

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class SecondInitFragmentSpecialInlinedActivityViewModelsDefaultClosure(
    private val fragment: Fragment
) : () -> ViewModelStore {
    override fun invoke() = fragment.requireActivity().viewModelStore
}
