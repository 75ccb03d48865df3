/*
 * Loads an image from a Uri into a Bitmap through Glide, returning null on any failure instead of
 * throwing.
 */
package jp.co.fenvelin.android.bpnote.utils

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import com.bumptech.glide.Glide
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ImageLoader @Inject constructor(
    @ApplicationContext private val context: Context
) {

    suspend fun loadBitmapFromUri(uri: Uri): Bitmap? = withContext(Dispatchers.IO) {
        try {
            // submit().get() blocks until Glide finishes decoding, which is why the call runs on
            // the IO dispatcher.
            Glide.with(context).asBitmap().load(uri).submit().get()
        } catch (e: Exception) {
            null
        }
    }

}
