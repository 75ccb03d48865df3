// Stand-in for com.google.firebase:firebase-vertexai 16.0.x (FirebaseVertexAI, Firebase.vertexAI), which is not served here.
// No model is reached: the answer text comes from setStandInAnswer(...) or, if none is set, from the
// system property bpnote.vertexai.answer. With neither, generateContent throws a ServerException.
package com.google.firebase.vertexai

import com.google.firebase.Firebase
import com.google.firebase.vertexai.type.GenerationConfig

class FirebaseVertexAI private constructor() {

    /**
     * Only name and config; the SDK also takes safety settings and tools.
     */
    fun generativeModel(modelName: String, generationConfig: GenerationConfig? = null): GenerativeModel =
        GenerativeModel(modelName, generationConfig)

    companion object {
        internal const val ANSWER_PROPERTY = "bpnote.vertexai.answer"

        internal val instance = FirebaseVertexAI()

        @Volatile
        internal var standInAnswer: String? = null

        /** Sets the text every model answers with (null: use the system property, or fail). */
        @JvmStatic
        fun setStandInAnswer(answer: String?) {
            standInAnswer = answer
        }
    }
}

val Firebase.vertexAI: FirebaseVertexAI
    get() = FirebaseVertexAI.instance
