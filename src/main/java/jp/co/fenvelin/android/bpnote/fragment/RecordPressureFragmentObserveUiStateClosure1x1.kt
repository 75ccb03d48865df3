package jp.co.fenvelin.android.bpnote.fragment

import kotlinx.coroutines.CoroutineScope

// Collects the view model's UI state and hands every value to the fragment.
internal class RecordPressureFragmentObserveUiStateClosure1x1(private val fragment: RecordPressureFragment) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.uiState.collect { state ->
            fragment.handleUiState(state)
        }
    }
}
