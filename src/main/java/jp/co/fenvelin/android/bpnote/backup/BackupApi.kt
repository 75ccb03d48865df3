/*
 * Provides the backup module's network calls as companion-object functions that keep no state
 * between calls. getMamabKey POSTs a form to the user API and returns the response's user_key
 * through a Deferred, or an empty string on failure. The remaining functions call Firebase
 * callable functions, with the mamabkey under "user" or a token and pass under "token" and "pass",
 * and map each result through continueWith. The two Firebase auth accessors return the default-app
 * auth objects.
 */
package jp.co.fenvelin.android.bpnote.backup

import android.util.Base64
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.ktx.auth
import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.functions.ktx.functions
import com.google.firebase.ktx.Firebase
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.google.gson.Gson
import jp.co.fenvelin.android.bpnote.backup.model.RestoreTokenData
import jp.co.fenvelin.android.bpnote.utils.UserUtils
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.ProtocolException
import java.net.URL
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.json.JSONException
import org.json.JSONObject

/**
 * Backupモジュール内API通信クラス
 */
class BackupApi {
    /**
     * 対向系APIファンクション定数
     */
     companion object {
        /**
         * These names must match the deployed callable functions exactly, because getHttpsCallable
         * resolves them only when call runs.
         */
        const val FUNC_GET_RESTORE_TOKEN = "getRestoreTokenWithPass"
        const val FUNC_CHECK_RESTORE_TOKEN = "checkRestoreTokenWithPassNotToUsed"
        const val FUNC_UPDATE_RESTORE_TOKEN = "updateRestoreTokenToUsed"

        // 接続先はシステムプロパティ bpnote.backend.url で差し替えられる(このマシンの代替サーバー)
        private val MAMAB_API_DOMAIN get() = System.getProperty("bpnote.backend.url") ?: "https://backend.example"
        /**
         * Chosen over MAMAB_API_DOMAIN whenever UserUtils.isStaging() is true; the system-property
         * override does not apply to this host.
         */
        private const val MAMAB_API_DOMAIN_DEV = "https://staging.backend.example"
        private const val MAMAB_CREATE_USER_API = "/api/v2/app_user"
        /**
         * Combined with MAMAB_PASS as "id:pass" for a Basic Authorization header, which is sent
         * only on staging requests.
         */
        private const val MAMAB_ID = "STAGING_USER"
        private const val MAMAB_PASS = "STAGING_PASSWORD"
        /**
         * Sent as the app field of the form body, so the body starts with app=6.
         */
        private const val PLUSR_APP_ID = 6

        /**
         * uuidからuser_keyを取得する。失敗時は空文字を返す
         * @param uuid String
         * @return Deferred<String>
         */
         fun getMamabKey(uuid: String): Deferred<String> = GlobalScope.async(Dispatchers.Default) {

       // Returned by every catch branch, so each handled failure yields "" instead of an
       // exception.
       val mamabkey = ""
        try {
            // Staging selects both the host and whether Basic auth is added further down, so both
            // checks must agree.
            val url = if (UserUtils.isStaging()) {
                MAMAB_API_DOMAIN_DEV + MAMAB_CREATE_USER_API
            } else {
                MAMAB_API_DOMAIN + MAMAB_CREATE_USER_API
            }
            val mUrl = URL(url)
            // The instrumented connection is cast to HttpURLConnection so requestMethod, the
            // streaming mode and responseCode can be used.
            val con =  FirebasePerfUrlConnection.instrument(mUrl.openConnection()) as HttpURLConnection
            con.apply {
                requestMethod = "POST"
                doInput = true
                doOutput = true
                if (UserUtils.isStaging()){
                    val authString = "$MAMAB_ID:$MAMAB_PASS"
                    setRequestProperty("Authorization", "Basic " + Base64.encodeToString(authString.toByteArray(), Base64.NO_WRAP))
                }
            }
            // For uuid "abc" the body is "app=6&uuid=abc", which is 14 bytes.
            val postdata = "app=${PLUSR_APP_ID}&uuid=${uuid}"
            val bytedata = postdata.toByteArray()
            // Must be set before outputStream is opened; the declared length has to equal the
            // number of bytes written, or the request fails.
            con.setFixedLengthStreamingMode(bytedata.size)
            con.setRequestProperty("Content-type", "application/x-www-form-urlencoded; charset=utf-8")
            // Writing and closing the stream sends the request body, and the responseCode read
            // below then waits for the server's reply.
            con.outputStream.
                    apply {
                        write(bytedata)
                        flush()
                        close()
                    }
            val responseReader: BufferedReader
            // A non-200 reply is read from errorStream; when that is null an empty stream is used,
            // so reading never starts on null.
            responseReader = if (con.responseCode == HttpURLConnection.HTTP_OK) {
                BufferedReader(InputStreamReader(con.inputStream))
            } else {
                BufferedReader(InputStreamReader(con.errorStream ?: "".byteInputStream()))
            }
            // readLine drops line terminators, so a multi-line body is joined into a single line,
            // which JSONObject still parses.
            val response = StringBuilder()
            var line: String?
            while (responseReader.readLine().also { line = it } != null) {
                response.append(line)
            }
            responseReader.close()
            // Any status other than 200, or a 200 with an empty body, leaves out as "".
            val out = if (con.responseCode == HttpURLConnection.HTTP_OK) {
                if (response.toString().isEmpty()) {
                    ""
                } else {
                    response.toString()
                }
            } else {
                ""
            }
            con.disconnect()
            // JSONObject("") throws JSONException, so a 500 reply ends in the JSONException branch
            // and returns "". A missing user_key field does the same.
            JSONObject(out).getString("user_key")
        } catch (e: ProtocolException) {
            e.printStackTrace()
            mamabkey
        } catch (e: MalformedURLException) {
            e.printStackTrace()
            mamabkey
        } catch (e: IOException) {
            e.printStackTrace()
            mamabkey
        } catch (e: JSONException) {
            e.printStackTrace()
            mamabkey
        }
    }


        /**
         * 匿名認証処理
         * @see [Firebase.auth]
         * @return [FirebaseAuth]
         */
        fun anonymousAuth(): FirebaseAuth {
            // Returns the default FirebaseAuth instance without starting a sign-in.
            return Firebase.auth
        }

        /**
         * FirebaseUserインスタンスの取得
         * @see [FirebaseAuth.getCurrentUser]
         * @return [FirebaseUser]
         */
        fun getCurrentUser(): FirebaseUser? {
            // Null when no user is signed in on the default FirebaseAuth instance.
            return FirebaseAuth.getInstance().currentUser
        }

        /**
         * RestoreToken取得API
         * @see [FirebaseFunctions]
         * @see [RestoreTokenData]
         * @param mamabkey String
         * @return Task<RestoreTokenData>
         */
        fun getRestoreToken(mamabkey: String): Task<RestoreTokenData> {
            // Create the arguments to the callable function.
            val functions: FirebaseFunctions = Firebase.functions
            val data = hashMapOf(
                "user" to mamabkey
            )
            return functions
                .getHttpsCallable(FUNC_GET_RESTORE_TOKEN)
                .call(data)
                .continueWith { task ->
                    val gson = Gson()
                    // If the call failed, reading task.result throws, and the returned Task fails
                    // with that exception.
                    val result = task.result?.data as String
                    // The callable returns JSON text, which Gson maps onto RestoreTokenData fields
                    // by name.
                    gson.fromJson(result, RestoreTokenData::class.java) as RestoreTokenData
                }
        }


        /**
         * RestoreTokenを検証し、保存されたMamabKeyとパスワードを取得API
         * @see [FirebaseFunctions]
         * @param code String
         * @param pass String
         * @return Task<String>=MamabKey
         */
        fun checkRestoreTokenWithPassNotToUsed(code: String, pass: String): Task<String>{
            val functions: FirebaseFunctions = Firebase.functions
            // The token and pass keys must match the parameter names that the callable function
            // reads.
            val data = hashMapOf(
                "token" to code,
                "pass" to pass
            )
            // The resolved String is the stored mamabkey, which is the same value the other two
            // callables take as "user".
            return functions
                .getHttpsCallable(FUNC_CHECK_RESTORE_TOKEN)
                .call(data)
                .continueWith { task ->
                    task.result?.data as String
                }
        }

        /**
         * RestoreTokenを使用済みに更新するAPI
         * @see [FirebaseFunctions]
         * @param mamabkey String
         * @return Task<String>
         */
        fun updateRestoreTokenToUsed(mamabkey: String): Task<String>{
            val functions: FirebaseFunctions = Firebase.functions
            val data = hashMapOf(
                "user" to mamabkey
            )
            // The callable's result is passed through as a String and is not parsed here.
            return functions
                .getHttpsCallable(FUNC_UPDATE_RESTORE_TOKEN)
                .call(data)
                .continueWith { task ->
                    task.result?.data as String
                }
        }

    }
}
