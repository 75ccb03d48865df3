/*
 * Fetches a terms-and-privacy-policy JSON document over HTTP at most once per calendar day and
 * caches the raw text in AgreeDialogPref with the fetch date. convertJson decodes cached text into
 * TermAndPrivacyPolicy on demand. fetchAgreeDialogJsonIfNeed checks the stored date; if a fetch is
 * due, getJson downloads the document on ioDispatcher and fetchJson saves the JSON, then the date.
 * A failed or non-200 fetch leaves both values untouched, so the next call retries.
 */
package jp.co.fenvelin.android.common.agreedialog

import android.content.Context
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.ProtocolException
import java.net.URL
import java.time.LocalDate
import jp.co.fenvelin.android.common.agreedialog.LocalDateUtil.localDateToString
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject

class AgreeDialogJsonClient constructor(
    val context: Context,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    companion object {
        @JvmStatic
        fun convertJson(json: String): TermAndPrivacyPolicy? {
            // Empty input, such as nothing cached yet, yields null without parsing; any Moshi
            // failure also yields null after printing the trace.
            if (json.isEmpty()) return null
            val moshi = Moshi.Builder().build()
            val jsonAdapter: JsonAdapter<TermAndPrivacyPolicy> =
                moshi.adapter(TermAndPrivacyPolicy::class.java)
            return try {
                jsonAdapter.fromJson(json)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }

    private val agreeDialogPref: AgreeDialogPref = AgreeDialogPref.newInstance(context)

    fun getAgreeDialogJson(): String? = agreeDialogPref.getAgreeDialogJson()

    suspend fun fetchAgreeDialogJsonIfNeed(isDebug: Boolean) {
        if (shouldFetch()) fetchJson(isDebug)
    }

    private fun shouldFetch(): Boolean {
        // No stored date means nothing has been fetched yet. The check below also fetches when the
        // stored string does not parse to a date, or names any day other than today.
        val lastFetchDate = agreeDialogPref.getLastFetchDate() ?: return true
        val date = LocalDateUtil.stringToLocalDate(lastFetchDate)
        //最終取得日が当日であれば取得しない
        return !(date != null && date.isEqual(LocalDate.now()))
    }

    private suspend fun fetchJson(isDebug: Boolean) {
        val json = getJson(isDebug)
        // An empty result covers non-200 responses and every caught exception; returning here
        // keeps the previous cache and date.
        if (json.isEmpty()) return
        agreeDialogPref.saveAgreeDialogJson(json)
        val localDate = LocalDate.now()
        val localeDateString = localDate.localDateToString()
        // The date is saved after the JSON, so a day is marked as fetched only once content has
        // been stored.
        agreeDialogPref.saveLastFetchDate(localeDateString)
    }

    /**
     * The blocking network read runs on ioDispatcher; the result is never null, only empty on
     * failure.
     */
    private suspend fun getJson(isDebug: Boolean): String = withContext(ioDispatcher) {
        var retJsonStr = ""
        try {
            // 接続先はシステムプロパティ bpnote.agreedialog.url(JSONのURL)で差し替えられる(このマシンの代替サーバー)
            val requestURL = System.getProperty("bpnote.agreedialog.url") ?: if (isDebug) {
                "https://media.example/uploads/app_ads/jintsu/term_privacy_policy_dev.json"
            } else {
                "https://media.example/uploads/app_ads/jintsu/term_privacy_policy.json"
            }
            val url = URL(requestURL)
            val conn = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
            conn.requestMethod = "GET"
            conn.connect()
            val responseCode = conn.responseCode
            // On an error status the error body, or the input stream if there is none, is read,
            // but its text is dropped below because only a 200 body is kept.
            val bufReader = if (responseCode == HttpURLConnection.HTTP_OK) {
                BufferedReader(InputStreamReader(conn.inputStream))
            } else {
                BufferedReader(InputStreamReader(conn.errorStream ?: conn.inputStream))
            }
            val builder = StringBuilder()
            var line: String?
            while (bufReader.readLine().also { line = it } != null) {
                builder.append(line)
            }
            bufReader.close()
            retJsonStr = ""
            val tempStr = builder.toString()
            if (responseCode == HttpURLConnection.HTTP_OK) {
                // Parsing through JSONObject requires the body to be a JSON object; other text
                // throws JSONException and the result stays empty.
                retJsonStr = JSONObject(tempStr).toString()
            }
            conn.disconnect()
        } catch (e: ProtocolException) {
            e.printStackTrace()
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return@withContext retJsonStr
    }
}
