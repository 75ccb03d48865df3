/*
 * Returns the hosting activity's default ViewModelProvider.Factory; requireActivity throws
 * IllegalStateException when the fragment is not attached.
 */
package jp.co.fenvelin.android.bpnote.fragment.init

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class SecondInitFragmentSpecialInlinedActivityViewModelsDefaultClosure3(
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
    override fun invoke() = fragment.requireActivity().defaultViewModelProviderFactory
}
