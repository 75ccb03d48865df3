/*
 * Creates FileProvider content URIs for new, uniquely named JPEG files in the app's external
 * pictures folder, and deletes files by URI.
 */
package jp.co.fenvelin.android.bpnote.infra.datasource

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.Environment
import androidx.core.content.FileProvider
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.util.UUID
import javax.inject.Inject
import jp.co.fenvelin.android.bpnote.utils.Logger

class AutofillBPFileDataSource @Inject constructor(
    @ApplicationContext private val context: Context
) {
    fun createImageUri(): Uri {
        // The random UUID gives each call a new file name; no file is created on disk here.
        val file = File(
            context.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
            "MeasurementResultPhoto${UUID.randomUUID()}.jpg"
        )
        // The authority must match a FileProvider declared for this app.
        return FileProvider.getUriForFile(
            context, "${context.packageName}.fileprovider", file
        )
    }

    fun deleteFile(uri: Uri) {
        try {
            // Content URIs, like those from createImageUri, are deleted through the resolver;
            // other URIs are treated as file paths.
            if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
                context.contentResolver.delete(uri, null, null)
            } else {
                uri.path?.let { path ->
                    File(path).delete()
                }
            }
        } catch (e: Exception) {
            // Errors are logged and swallowed, so deleteFile never throws.
            Logger.e(e.message)
        }
    }
}
