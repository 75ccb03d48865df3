/*
 * Reads the store from a Lazy owner, which is resolved on the first call and reused on every later
 * call.
 */
package jp.co.fenvelin.android.bpnote.fragment.support_graph

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class SleepGraphFragmentSpecialInlinedViewModelsDefaultClosure3(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
