/*
 * Returns the lazy owner's ViewModelStore, resolving the owner on first call and reusing it
 * afterwards.
 */
package jp.co.fenvelin.android.bpnote.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class HomeFragmentSpecialInlinedViewModelsDefaultClosure3(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
