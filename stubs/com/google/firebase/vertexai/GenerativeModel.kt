// Stand-in for com.google.firebase:firebase-vertexai 16.0.x (GenerativeModel), which is not served here.
package com.google.firebase.vertexai

import com.google.firebase.vertexai.type.Candidate
import com.google.firebase.vertexai.type.Content
import com.google.firebase.vertexai.type.FinishReason
import com.google.firebase.vertexai.type.GenerateContentResponse
import com.google.firebase.vertexai.type.GenerationConfig
import com.google.firebase.vertexai.type.ServerException
import com.google.firebase.vertexai.type.TextPart

class GenerativeModel internal constructor(
    val modelName: String,
    val generationConfig: GenerationConfig?,
) {

    /** Answers with the stand-in answer text as the model's only candidate. */
    suspend fun generateContent(vararg prompt: Content): GenerateContentResponse {
        // The prompt and generationConfig are ignored, whereas the real model sends them to the
        // service with the request.
        val answer = FirebaseVertexAI.standInAnswer
            ?: System.getProperty(FirebaseVertexAI.ANSWER_PROPERTY)
            ?: throw ServerException("No answer is set for model $modelName")
        return GenerateContentResponse(
            candidates = listOf(Candidate(Content("model", listOf(TextPart(answer))), FinishReason.STOP)),
            promptFeedback = null,
        )
    }
}
