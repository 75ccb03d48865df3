/*
 * Closed set of states a record screen can show: loading, limits, network and camera checks,
 * detected readings, capture, analysis failure and submitted feedback.
 */
package jp.co.fenvelin.android.bpnote.viewmodel

sealed class RecordUiState {
    object Initial : RecordUiState()

    object Loading : RecordUiState()

    object DailyLimitReached : RecordUiState()

    data class ErrorMessage(val error: Throwable) : RecordUiState()

    object NetworkUnavailable : RecordUiState()

    object CheckCameraPermission : RecordUiState()

    object CameraNotAvailable : RecordUiState()

    object LaunchCamera : RecordUiState()

    /**
     * Each reading is nullable, so one value can be missing while the others were detected.
     */
    data class BPValuesDetected(
        val min: Int?,
        val max: Int?,
        val pulse: Int?
    ) : RecordUiState()

    object ImageCaptured : RecordUiState()

    object AnalyzeBPValuesError : RecordUiState()

    object FeedbackSubmitted : RecordUiState()
}
