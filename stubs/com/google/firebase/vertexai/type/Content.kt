// Stand-in for com.google.firebase:firebase-vertexai 16.0.x (Content and its parts), which is not served here.
package com.google.firebase.vertexai.type

import android.graphics.Bitmap

class Content(val role: String? = "user", val parts: List<Part>)

interface Part

class TextPart(val text: String) : Part

class ImagePart(val image: Bitmap) : Part
