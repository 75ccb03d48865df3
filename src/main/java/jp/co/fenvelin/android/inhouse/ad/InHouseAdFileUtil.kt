/*
 * Manages the device folders and files that hold downloaded ad images. Each remote config key gets
 * its own subfolder under the app's external Pictures directory. The downloader calls
 * getSaveDirectory once per key and then saveImage for each image. Readers call
 * createLocalImageUri to find a saved file by its name. Every path resolves to null when external
 * storage is not mounted.
 */
package jp.co.fenvelin.android.inhouse.ad

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import java.io.File
import java.io.FileOutputStream

object InHouseAdFileUtil {

    fun createLocalImageUri(context: Context, remoteConfigKey: String, adFileName: String): Uri? {
        val dir = getDirectory(context, remoteConfigKey)
        return if (dir != null) {
            val targetFile = File(getDirectory(context, remoteConfigKey), adFileName)
            // Uri.parse on an absolute path gives a URI with no scheme that holds only the path.
            if (targetFile.exists()) Uri.parse(targetFile.absolutePath) else null
        } else {
            null
        }
    }

    /**
     * Writes the bitmap as PNG and replaces any file with the same name. PNG is lossless, so the
     * quality value 100 has no effect.
     */
    fun saveImage(localDirectory: File, localFileName: String, downloadedImageBitmap: Bitmap) {
        val file = File(localDirectory, localFileName)
        FileOutputStream(file).use { out ->
            downloadedImageBitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
        }
    }

    fun getSaveDirectory(context: Context, remoteConfigKey: String): File? {
        return if (baseDirectory(context) != null) {
            val dir = File(baseDirectory(context), remoteConfigKey)
            if (dir.exists()) {
                // delete() removes a directory only when it is empty. mkdirs then makes sure the
                // folder exists either way.
                dir.delete()
            }
            dir.mkdirs()
            dir
        } else {
            null
        }
    }

    private fun getDirectory(context: Context, remoteConfigKey: String): File? {
        return if (baseDirectory(context) != null) File(baseDirectory(context), remoteConfigKey) else null
    }

    private fun baseDirectory(context: Context): File? {
        // getExternalFilesDir can itself return null, so callers handle null in both branches.
        return if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        } else {
            null
        }
    }
}
