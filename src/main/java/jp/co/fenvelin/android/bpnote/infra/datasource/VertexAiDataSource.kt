/*
 * Sends a photo and a text prompt to a Firebase Vertex AI generative model, asks for JSON limited
 * to integer max, min and pulse fields, and returns the raw JSON text. The work runs on the IO
 * dispatcher, and every exception becomes a failed Result carrying
 * BPAutofillError.AnalyzeImageError. Before that failure is returned, Firebase Vertex AI
 * exceptions are turned into a short detail string and sent as an analytics event. A new model
 * instance is built on each call, and no state is kept between calls.
 */
package jp.co.fenvelin.android.bpnote.infra.datasource

import android.graphics.BitmapFactory
import com.google.firebase.Firebase
import com.google.firebase.vertexai.type.Content
import com.google.firebase.vertexai.type.FirebaseVertexAIException
import com.google.firebase.vertexai.type.ImagePart
import com.google.firebase.vertexai.type.InvalidAPIKeyException
import com.google.firebase.vertexai.type.InvalidLocationException
import com.google.firebase.vertexai.type.InvalidStateException
import com.google.firebase.vertexai.type.Part
import com.google.firebase.vertexai.type.PromptBlockedException
import com.google.firebase.vertexai.type.RequestTimeoutException
import com.google.firebase.vertexai.type.ResponseStoppedException
import com.google.firebase.vertexai.type.Schema
import com.google.firebase.vertexai.type.SerializationException
import com.google.firebase.vertexai.type.ServerException
import com.google.firebase.vertexai.type.ServiceDisabledException
import com.google.firebase.vertexai.type.TextPart
import com.google.firebase.vertexai.type.UnknownException
import com.google.firebase.vertexai.type.UnsupportedUserLocationException
import com.google.firebase.vertexai.type.generationConfig
import com.google.firebase.vertexai.vertexAI
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.EventParamKey
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.EventParamString
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.event.GeminiEvent
import jp.co.fenvelin.android.bpnote.infra.repository.camera.BPAutofillError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Vertex AI SDKに依存したデータソース
 */
@Singleton
class VertexAiDataSource @Inject constructor() {
    /**
     * 画像を解析してJSONレスポンスを取得
     * @return JSONの生テキスト
     */
    suspend fun analyzeImage(
        imageBytes: ByteArray,
        modelName: String,
        prompt: String
    ): Result<String> =
        withContext(Dispatchers.IO) {
            try {
                // ここでVertex AI SDK特有の実装（依存関係）をすべて隠蔽
                val bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)

                // The image part comes first and the prompt text second, and both go in one
                // content item sent in a single request.
                val content = Content(parts = listOf<Part>(ImagePart(bitmap), TextPart(prompt)))
                // All three keys are listed as required, so a reply that follows the schema holds
                // max, min and pulse as integers.
                val schema =
                    Schema.obj(
                        mapOf(
                            "max" to Schema.numInt(),
                            "min" to Schema.numInt(),
                            "pulse" to Schema.numInt(),
                        ),
                        listOf("max", "min", "pulse"),
                    )
                val model =
                    Firebase.vertexAI.generativeModel(
                        modelName,
                        generationConfig =
                            generationConfig {
                                // The JSON MIME type and the schema together ask the model for
                                // JSON that matches the schema instead of free text.
                                responseMimeType = "application/json"
                                this@generationConfig.responseSchema = schema
                            },
                    )
                val response = model.generateContent(content)
                // A null text becomes an empty string, so a success result can still carry "" and
                // the caller must handle it.
                Result.success(response.text ?: "")
            } catch (e: FirebaseVertexAIException) {
                // The details go only to analytics; the caller gets the same generic error for
                // every kind of exception.
                handleFirebaseVertexAIException(e)
                Result.failure(BPAutofillError.AnalyzeImageError())
            } catch (e: Exception) {
                // Any other exception becomes the same failure without logging.
                Result.failure(BPAutofillError.AnalyzeImageError())
            }
        }

    /**
     * Builds the detail string from the exception type. A blocked prompt reports its block reason
     * and a stopped response reports the first candidate's finish reason instead of the message.
     * Unlisted types report an empty string.
     */
    private fun handleFirebaseVertexAIException(exception: FirebaseVertexAIException) {
        val errorDetail =
            when (exception) {
                is SerializationException -> "SerializationException:${exception.message}"
                is ServerException -> "ServerException:${exception.message}"
                is InvalidAPIKeyException -> "InvalidAPIKeyException:${exception.message}"
                is PromptBlockedException ->
                    "PromptBlockedException:${exception.response.promptFeedback
                        ?.blockReason
                        ?.name}"
                is UnsupportedUserLocationException ->
                    "UnsupportedUserLocationException:${exception.message}"
                is InvalidStateException -> "InvalidStateException:${exception.message}"
                is ResponseStoppedException ->
                    "ResponseStoppedException:${
                        exception.response.candidates.first().finishReason?.name
                    }"
                is RequestTimeoutException -> "RequestTimeoutException:${exception.message}"
                is InvalidLocationException -> "InvalidLocationException:${exception.message}"
                is ServiceDisabledException -> "ServiceDisabledException:${exception.message}"
                is UnknownException -> "UnknownException:${exception.message}"
                else -> ""
            }
        // The detail is cut to 100 characters, so a 250-character message sends only its first
        // 100.
        GeminiEvent
            .gemini_レスポンスエラー
            .sendLog(listOf(EventParamString(EventParamKey.DETAIL, errorDetail.take(100))))
    }
}
