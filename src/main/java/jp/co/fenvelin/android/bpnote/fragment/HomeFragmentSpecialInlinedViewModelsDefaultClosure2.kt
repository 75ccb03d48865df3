/*
 * Calls the stored producer and casts its result to ViewModelStoreOwner; a null or other result
 * makes the cast throw.
 */
package jp.co.fenvelin.android.bpnote.fragment

import androidx.lifecycle.ViewModelStoreOwner

class HomeFragmentSpecialInlinedViewModelsDefaultClosure2(private val ownerProducer: () -> Any?) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer() as ViewModelStoreOwner
}
