/*
 * Encodes a Bitmap as a JPEG at quality 100 on the IO dispatcher and returns the bytes in a
 * Result, so a compression failure reaches callers as a failed Result, not a thrown exception.
 */
package jp.co.fenvelin.android.bpnote.infra.datasource

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream
import javax.inject.Inject
import jp.co.fenvelin.android.bpnote.infra.repository.camera.BPAutofillError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AutofillBPCameraDataSource @Inject constructor() {
    suspend fun captureImage(bitmap: Bitmap): Result<ByteArray> = withContext(Dispatchers.IO) {
        try {
            // use closes the stream even if compress throws.
            ByteArrayOutputStream().use { stream ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                return@withContext Result.success(stream.toByteArray())
            }
        } catch (e: Exception) {
            // Any exception is swapped for a new CaptureImageError, so the original cause is not
            // carried in the Result.
            return@withContext Result.failure(BPAutofillError.CaptureImageError())
        }
    }
}
