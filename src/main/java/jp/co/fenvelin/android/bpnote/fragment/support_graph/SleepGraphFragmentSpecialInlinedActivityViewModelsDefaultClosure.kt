/*
 * Returns the hosting activity's ViewModelStore, which places these view models in the activity's
 * scope rather than the fragment's.
 */
package jp.co.fenvelin.android.bpnote.fragment.support_graph

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class SleepGraphFragmentSpecialInlinedActivityViewModelsDefaultClosure(
    private val fragment: Fragment
) : () -> ViewModelStore {
    override fun invoke() = fragment.requireActivity().viewModelStore
}
