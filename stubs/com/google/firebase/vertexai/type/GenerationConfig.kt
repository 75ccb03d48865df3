// Stand-in for com.google.firebase:firebase-vertexai 16.0.x (GenerationConfig, generationConfig { }), which is not served here.
package com.google.firebase.vertexai.type

class GenerationConfig private constructor(val responseMimeType: String?, val responseSchema: Schema?) {

    /**
     * Lacks the real builder's temperature, topK, topP and maxOutputTokens fields.
     */
    class Builder {
        @JvmField var responseMimeType: String? = null
        @JvmField var responseSchema: Schema? = null

        fun build(): GenerationConfig = GenerationConfig(responseMimeType, responseSchema)
    }
}

fun generationConfig(init: GenerationConfig.Builder.() -> Unit): GenerationConfig {
    val builder = GenerationConfig.Builder()
    builder.init()
    return builder.build()
}
