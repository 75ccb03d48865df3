// Stand-in for com.google.firebase:firebase-vertexai 16.0.x (GenerateContentResponse and its parts), which is not served here.
package com.google.firebase.vertexai.type

class GenerateContentResponse(val candidates: List<Candidate>, val promptFeedback: PromptFeedback?) {
    /** The text parts of the first candidate, joined by a space, like the real SDK. */
    val text: String?
        get() = candidates.firstOrNull()
            ?.content?.parts?.filterIsInstance<TextPart>()
            ?.takeIf { it.isNotEmpty() }
            ?.joinToString(" ") { it.text }
}

class Candidate(val content: Content, val finishReason: FinishReason?)

class PromptFeedback(val blockReason: BlockReason?)

enum class FinishReason { UNKNOWN, STOP, MAX_TOKENS, SAFETY, RECITATION, OTHER }

enum class BlockReason { UNKNOWN, SAFETY, OTHER }
