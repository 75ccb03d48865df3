/*
 * Uploads a blood-pressure measurement photo to Firebase Storage and returns its download URL as a
 * Result. uploadImage runs on the IO dispatcher. It makes sure a Firebase user exists, signing in
 * anonymously if needed, then puts the bytes, resolves the URL and logs an analytics event with
 * the image ID and the max, min and pulse values. A failed sign-in returns AuthError, and any
 * exception inside the try becomes UploadImageError.
 */
package jp.co.fenvelin.android.bpnote.infra.datasource

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.ktx.storage
import com.google.firebase.storage.ktx.storageMetadata
import java.util.UUID
import javax.inject.Inject
import jp.co.fenvelin.android.bpnote.domain.entity.RecordBPValues
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.EventParamKey
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.EventParamString
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.event.GeminiEvent
import jp.co.fenvelin.android.bpnote.infra.repository.camera.BPAutofillError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.tasks.await
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class AutofillBPStorageDataSource @Inject constructor() {

    suspend fun uploadImage(
        imageData: ByteArray,
        recordBPValues: RecordBPValues
    ): Result<String> {

        return withContext(Dispatchers.IO) {

            try {

                val imageId = UUID.randomUUID().toString()

                // A fresh random UUID names each object, so every upload gets its own path and
                // none overwrites another.
                val path = "MeasurementResultPhoto/${imageId}.jpg"

                val storageRef = Firebase.storage.reference.child(path)

                val metadataRef = storageMetadata { contentType = "image/jpeg" }

                                                                      // Sign-in is settled before any bytes are sent; a
                                                                      // false result returns AuthError without uploading.
                                                                      if (!ensureSignedIn()) {
                    return@withContext Result.failure<String>(BPAutofillError.AuthError())
                }

                val uploadTask = storageRef.putBytes(imageData, metadataRef).await()

                // The URL is taken from the uploaded object's own reference, not rebuilt from the
                // path.
                val downloadUrl = uploadTask.storage.downloadUrl.await()

                // Null readings are logged as empty strings through orEmpty.
                GeminiEvent.gemini_画像送信.sendLog(
                    listOf(
                        EventParamString(EventParamKey.DETAIL, imageId),
                        EventParamString(EventParamKey.AUTOFILL_MAXIMUM_PRESSURE, recordBPValues.max?.toString().orEmpty()),
                        EventParamString(EventParamKey.AUTOFILL_MINIMUM_PRESSURE, recordBPValues.min?.toString().orEmpty()),
                        EventParamString(EventParamKey.AUTOFILL_PULSE, recordBPValues.pulse?.toString().orEmpty())
                    )
                )

                Result.success(downloadUrl.toString())

            } catch (e: Exception) {

                // The caught exception is dropped, so callers only see UploadImageError.
                Result.failure(BPAutofillError.UploadImageError())

            }
        }
    }


    /** 未サインインなら匿名ユーザーとしてサインインする **/
    private suspend fun ensureSignedIn(): Boolean {
        val auth = Firebase.auth
                // Any existing user is kept; sign-in happens only when there is none.
                if (auth.currentUser == null) {
            return signInAnonymously(auth)
        }
        return true
    }

    /** Firebaseのサインイン処理を実行する */
    private suspend fun signInAnonymously(auth: FirebaseAuth): Boolean {
        // Turns the callback task into a suspension that resumes with the task's success flag,
        // discarding the failure cause.
        return suspendCoroutine { sc ->
            auth.signInAnonymously()
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        sc.resume(true)
                    } else {
                        sc.resume(false)
                    }
                }
        }
    }
}
