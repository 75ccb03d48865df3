// Stand-in for com.google.firebase:firebase-vertexai 16.0.x (FirebaseVertexAIException and subclasses), which is not served here.
package com.google.firebase.vertexai.type

sealed class FirebaseVertexAIException(message: String, cause: Throwable? = null) : RuntimeException(message, cause)

class SerializationException(message: String, cause: Throwable? = null) : FirebaseVertexAIException(message, cause)

class ServerException(message: String, cause: Throwable? = null) : FirebaseVertexAIException(message, cause)

class InvalidAPIKeyException(message: String, cause: Throwable? = null) : FirebaseVertexAIException(message, cause)

class PromptBlockedException(val response: GenerateContentResponse, cause: Throwable? = null) :
    FirebaseVertexAIException("Prompt was blocked: ${response.promptFeedback?.blockReason?.name}", cause)

class UnsupportedUserLocationException(cause: Throwable? = null) :
    FirebaseVertexAIException("User location is not supported for the API use.", cause)

class InvalidStateException(message: String, cause: Throwable? = null) : FirebaseVertexAIException(message, cause)

class ResponseStoppedException(val response: GenerateContentResponse, cause: Throwable? = null) :
    FirebaseVertexAIException(
        "Content generation stopped. Reason: ${response.candidates.firstOrNull()?.finishReason?.name}",
        cause,
    )

class RequestTimeoutException(message: String, cause: Throwable? = null) : FirebaseVertexAIException(message, cause)

class InvalidLocationException(location: String, cause: Throwable? = null) :
    FirebaseVertexAIException("Invalid location \"$location\"", cause)

class ServiceDisabledException(message: String, cause: Throwable? = null) : FirebaseVertexAIException(message, cause)

class UnknownException(message: String, cause: Throwable? = null) : FirebaseVertexAIException(message, cause)
