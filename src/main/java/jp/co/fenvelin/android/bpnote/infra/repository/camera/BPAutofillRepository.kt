/*
 * Turns a camera bitmap into resized image bytes, sends those bytes with a model name and prompt
 * to Vertex AI, and decodes the returned JSON into RecordBPValues. It also creates, loads and
 * deletes the image files behind a Uri. Each step returns a Result, so callers can chain capture,
 * resize, analysis and cleanup while failures pass along as values instead of exceptions.
 */
package jp.co.fenvelin.android.bpnote.infra.repository.camera

import android.graphics.Bitmap
import android.net.Uri

import com.google.gson.Gson

import javax.inject.Inject

import jp.co.fenvelin.android.bpnote.domain.entity.RecordBPValues
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.EventParamKey
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.EventParamString
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.event.GeminiEvent
import jp.co.fenvelin.android.bpnote.infra.datasource.AutofillBPCameraDataSource
import jp.co.fenvelin.android.bpnote.infra.datasource.AutofillBPFileDataSource
import jp.co.fenvelin.android.bpnote.infra.datasource.VertexAiDataSource
import jp.co.fenvelin.android.bpnote.utils.ImageLoader
import jp.co.fenvelin.android.bpnote.utils.ImageProcessor

class BPAutofillRepository @Inject constructor(
    private val autofillBPCameraDataSource: AutofillBPCameraDataSource,
    private val vertexAiDataSource: VertexAiDataSource,
    private val autofillBPFileDataSource: AutofillBPFileDataSource,
    private val imageProcessor: ImageProcessor,
    private val imageLoader: ImageLoader
) {
    /**
     * A capture failure is passed on with its own exception unchanged. On success, the image goes
     * to resizeImage, whose Result becomes this method's result.
     */
    suspend fun processImage(
        bitmap: Bitmap,
        minTargetSize: Int
    ): Result<ByteArray> =
        autofillBPCameraDataSource
            .captureImage(bitmap)
            .fold(
                onSuccess = { image ->
                    imageProcessor.resizeImage(
                        image,
                        minTargetSize)
                },
                onFailure = {
                    Result.failure(it)
                }
            )

    /**
     * Any failure from the data source is replaced by VertexAiError, so its original exception is
     * not kept. A response that arrives but cannot be decoded becomes VertexAiParseError.
     */
    suspend fun analyzeBPValues(
        imageBytes: ByteArray,
        modelName: String,
        prompt: String
    ): Result<RecordBPValues> =
        vertexAiDataSource
            .analyzeImage(
                imageBytes = imageBytes,
                modelName = modelName,
                prompt = prompt
            )
            .fold(
                onSuccess = { jsonString ->
                    try {
                        // A new Gson is built on each call, and the response is decoded directly
                        // into RecordBPValues by its field names.
                        Result.success(Gson().fromJson(jsonString, RecordBPValues::class.java))
                    } catch (exception: Exception) {
                        // Sends an analytics event noting a response decode error before the
                        // failure is returned.
                        GeminiEvent.gemini_レスポンスエラー
                            .sendLog(
                                listOf(
                                    EventParamString(
                                        key = EventParamKey.DETAIL,
                                        value = "レスポンスのデコードエラー"
                                    )
                                )
                            )
                        Result.failure(BPAutofillError.VertexAiParseError())
                    }
                },
                onFailure = {
                    Result.failure(BPAutofillError.VertexAiError())
                }
            )

    fun createImageUri(): Result<Uri> {
        // A null Uri from the data source becomes CreateImageError.
        return autofillBPFileDataSource.createImageUri()
            ?.let {
                Result.success(it)
            } ?: Result.failure(BPAutofillError.CreateImageError())
    }

    suspend fun loadImageFromUri(uri: Uri): Result<Bitmap> {
        // A null bitmap, for example from an unreadable Uri, becomes LoadImageError.
        return imageLoader.loadBitmapFromUri(uri)
            ?.let {
                Result.success(it)
            } ?: Result
            .failure(BPAutofillError.LoadImageError())
    }

    /**
     * Unlike the other methods, this returns no Result, so a failed delete is not reported to the
     * caller.
     */
    fun deleteImage(uri: Uri) {
        autofillBPFileDataSource.deleteFile(uri)
    }
}
