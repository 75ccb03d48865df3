/*
 * Defines a closed set of throwable failure cases. Each is a data class with a default message, so
 * a `when` over the subtype can be exhaustive.
 */
package jp.co.fenvelin.android.bpnote.infra.repository.camera

/**
 * Extends Throwable directly, not Exception, so a `catch (e: Exception)` will not catch these
 * errors.
 */
sealed class BPAutofillError: Throwable() {
    /**
     * Data class equality means two instances with the same message compare equal. Callers may
     * pass their own message instead of the default.
     */
    data class LaunchCameraError(override val message: String = "Launch camera error")
        : BPAutofillError()

    data class VertexAiError(override val message: String = "Vertex Ai error")
        : BPAutofillError()

    data class VertexAiParseError(override val message: String = "Vertex Ai parse error")
        : BPAutofillError()

    data class NoImageError(override val message: String = "No image error")
        : BPAutofillError()

    data class CreateImageError(override val message: String = "Create image error")
        : BPAutofillError()

    data class LoadImageError(override val message: String = "Load image error")
        : BPAutofillError()

    data class CaptureImageError(override val message: String = "Capture image error")
        : BPAutofillError()

    data class ResizeImageError(override val message: String = "Resize image error")
        : BPAutofillError()

    data class UploadImageError(override val message: String = "Upload image error")
        : BPAutofillError()

    data class NoUploadImageAvailableError(override val message: String = "No upload image available error")
        : BPAutofillError()

    data class AuthError(override val message: String = "Auth error")
        : BPAutofillError()

    data class AnalyzeImageError(override val message: String = "Analyze image error")
        : BPAutofillError()
}
