/*
 * Calls the given owner producer again on every invocation and keeps nothing between calls.
 */
package jp.co.fenvelin.android.bpnote.fragment.support_graph

import androidx.lifecycle.ViewModelStoreOwner

class SleepGraphFragmentSpecialInlinedViewModelsDefaultClosure2(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer.invoke()
}
