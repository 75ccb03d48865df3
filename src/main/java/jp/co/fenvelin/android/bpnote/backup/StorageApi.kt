/*
 * Uploads and downloads a JSON backup in Firebase Storage at the path
 * "<mamabkey>/backup_<mamabkey>.json", which both methods build the same way, so a change to one
 * must be made in both. Each method returns a Task that callers attach listeners to.
 */
package jp.co.fenvelin.android.bpnote.backup

import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.StorageException
import com.google.firebase.storage.UploadTask
import com.google.firebase.storage.ktx.storage
import com.google.firebase.storage.ktx.storageMetadata

/**
 * Fire Storageインスタンスを取得シンプルサービス。
 */
class StorageApi {

    companion object {

        fun uploadJson(mamabkey: String, json: String): Task<UploadTask.TaskSnapshot> {
            val root = Firebase.storage.reference
            val rawFileName = ("backup_${mamabkey}.json")
            // For example, a mamabkey of "abc" gives "abc/backup_abc.json".
            val rawJsonFileRef = root.child(mamabkey).child(rawFileName)
            val data: ByteArray = json.toByteArray()
            val metadata = storageMetadata {
                contentType = "application/json"
            }
            var uploadTask: UploadTask = rawJsonFileRef.putBytes(data, metadata)
            // Reading task.result on a failed upload throws, so the returned task fails too.
            return uploadTask.continueWith { task ->
                task.result
            }
        }

        fun downloadJson(mamabkey: String): Task<ByteArray>{
            val root = Firebase.storage.reference
            val rawFileName = ("backup_${mamabkey}.json")
            val rawJsonFileRef = root.child(mamabkey).child(rawFileName)
            // 1024 * 1024 * 100 is 104,857,600 bytes (100 MiB), and getBytes fails for a larger
            // file.
            val MAX_DOWNLOAD_SIZE = 1024 * 1024 * 100L
            return rawJsonFileRef.getBytes(MAX_DOWNLOAD_SIZE).continueWith { task ->
                task.result
            }
        }

    }
    inner class MyFailureListener : OnFailureListener {
        override fun onFailure(exception: Exception) {
            // The cast only accepts a StorageException.
            val e = exception as StorageException
            val errorCode = e.errorCode
            val message = exception.message
        }
    }
}
