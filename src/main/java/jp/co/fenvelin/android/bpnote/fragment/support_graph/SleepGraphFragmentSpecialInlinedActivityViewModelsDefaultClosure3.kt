/*
 * Returns the hosting activity's default ViewModelProvider.Factory, and requires the fragment to
 * be attached to an activity.
 */
package jp.co.fenvelin.android.bpnote.fragment.support_graph

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class SleepGraphFragmentSpecialInlinedActivityViewModelsDefaultClosure3(
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
    override fun invoke() = fragment.requireActivity().defaultViewModelProviderFactory
}
