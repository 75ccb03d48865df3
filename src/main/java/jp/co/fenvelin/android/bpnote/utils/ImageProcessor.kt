/*
 * Decodes image bytes into a Bitmap, scales it so its shorter side equals minTargetSize while
 * keeping the aspect ratio, and re-encodes it as JPEG at quality 100. The work runs on the Default
 * dispatcher, and any exception along the way becomes a failed Result.
 */
package jp.co.fenvelin.android.bpnote.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.ByteArrayOutputStream
import javax.inject.Inject
import jp.co.fenvelin.android.bpnote.infra.repository.camera.BPAutofillError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ImageProcessor @Inject constructor() {

    suspend fun resizeImage(
        imageData: ByteArray,
        minTargetSize: Int
    ): Result<ByteArray> {
        return withContext(Dispatchers.Default) {
            try {
                // If the bytes cannot be decoded, reading width on the null result throws, and the
                // catch below turns that into a failure.
                val bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.size)

                val (width, height) = calculatedNewDimensions(bitmap.width, bitmap.height, minTargetSize)

                val scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true)
                // The stream is closed by use after the JPEG bytes are copied out.
                ByteArrayOutputStream().use { outputStream ->
                    scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                    Result.success(outputStream.toByteArray())
                }
            } catch (e: Exception) {
                // The original exception is dropped, so callers only see ResizeImageError.
                Result.failure(BPAutofillError.ResizeImageError())
            }
        }
    }

    private fun calculatedNewDimensions(
        originalWidth: Int,
        originalHeight: Int,
        minTargetSize: Int
    ): Pair<Int, Int> {
        val targetSize = minTargetSize.toFloat()
        val originalAspectRatio = originalWidth.toFloat() / originalHeight

        // Portrait 3000x4000 with target 1000 gives ratio 0.75, so 1000x1333 after truncation;
        // landscape 4000x3000 gives 1333x1000, and a square image takes the else branch.
        return if (originalWidth < originalHeight) {
            val newWidth = targetSize
            val newHeight = targetSize / originalAspectRatio
            Pair(newWidth.toInt(), newHeight.toInt())
        } else {
            val newHeight = targetSize
            val newWidth = targetSize * originalAspectRatio

            Pair(newWidth.toInt(), newHeight.toInt())
        }
    }
}
