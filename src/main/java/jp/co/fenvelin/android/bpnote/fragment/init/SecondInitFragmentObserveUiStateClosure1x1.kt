/*
 * Suspends while it collects the view model's uiState flow and passes each emitted state to the
 * fragment's handleUiState, in the order the states arrive.
 */
package jp.co.fenvelin.android.bpnote.fragment.init

import kotlinx.coroutines.CoroutineScope

/**
 * ViewModelから届くUI状態を収集してフラグメントに渡す。
 */
class SecondInitFragmentObserveUiStateClosure1x1(
    private val fragment: SecondInitFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The collect call returns only when the flow completes or the calling coroutine is
        // cancelled.
        fragment.viewModel.uiState.collect { state ->
            fragment.handleUiState(state)
        }
    }
}
