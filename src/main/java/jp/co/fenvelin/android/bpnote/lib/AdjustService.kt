/*
 * Turns a URL with a "complete" path segment into an Adjust event. The campaign code is taken from
 * the URL and mapped to an event token. The event is tracked only if shared preferences have no
 * record of that token. canSendEvent both checks and records the token, so the token is saved
 * before Adjust is called.
 */
package jp.co.fenvelin.android.bpnote.lib

import android.content.Context
import android.net.Uri
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import jp.co.fenvelin.android.bpnote.core.WrapperShared

object AdjustService {

    private const val KEY_COMPLETED = "complete"
    private const val KEY_ADJUST_EVENT_TOKEN_LIST = "KEY_ADJUST_EVENT_TOKEN_LIST"

    fun sendEvent(context: Context, urlString: String) {
        val uri = Uri.parse(urlString)
        val paths = uri.pathSegments
        // lastIndexOf picks the final "complete" segment: /a/complete/b/complete gives index 3 and
        // code "b". With no such segment, nothing is sent.
        val index = paths.lastIndexOf(KEY_COMPLETED)
        if (index >= 0) {
            // The campaign code is the segment before "complete", or the host if there is none
            val code = when (index) {
                0 -> {
                    uri.host ?: ""
                }
                else -> {
                    paths[index - 1]
                }
            }
            val token = adjustEventToken(code)
            if (canSendEvent(context, token)) {
                Adjust.trackEvent(AdjustEvent(token))
            }
        }
    }

    private fun adjustEventToken(campaignCode: String): String {
        // Every unlisted code, including an empty host, maps to the same default token, so all of
        // them share one send-once slot.
        return when (campaignCode) {
            "guide_campaign" -> { "dmqb0n" }
            "life_campaign" -> { "5vjinj" }
            "mama_campaign" -> { "ywvy4g" }
            "healthyway.jp" -> { "igu5rj" }
            "housing_campaign" -> { "7j891i" }
            "education_campaign" -> { "ccr511" }
            "yakult_visitwork_campaign" -> { "1g6dvz" }
            "home_delivery_campaign" -> { "i252kg" }
            "lottery_campaign" -> { "oxa4dz" }
            "radish_campaign" -> { "8ckr1n" }
            "premama_campaign" -> { "xq7yro" }
            else -> { "wq59l8" }
        }
    }

    // Each event token is sent only once; sent tokens are stored as a JSON list
    private fun canSendEvent(context: Context, eventToken: String): Boolean {
        val shared = WrapperShared(context)
        val tokenJson = shared.getString(KEY_ADJUST_EVENT_TOKEN_LIST, "[]") ?: "[]"
        val types = Types.newParameterizedType(MutableList::class.java, String::class.java)
        val adapter: JsonAdapter<MutableList<String>> = Moshi.Builder().build().adapter(types)
        // If the stored JSON parses to null, the method returns false without saving anything, so
        // no event is sent.
        adapter.fromJson(tokenJson)?.let { tokens ->
            return if (tokens.contains(eventToken)) {
                false
            } else {
                tokens.add(eventToken)
                shared.saveString(KEY_ADJUST_EVENT_TOKEN_LIST, adapter.toJson(tokens))
                true
            }
        }
        return false
    }

}
