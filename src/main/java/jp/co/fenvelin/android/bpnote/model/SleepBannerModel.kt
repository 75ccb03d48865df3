/*
 * Sleep banner whose text holds a JSON array that Gson parses into a list of common banner models.
 */
package jp.co.fenvelin.android.bpnote.model

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * 睡眠バナー
 */
data class SleepBannerModel(
    val title: String,
    val text: String,
    val code: String) {
    fun getTextListModel() : List<CmnBannerModel>{
        val typeToken = object : TypeToken<Collection<CmnBannerModel?>?>() {}.type
        return Gson().fromJson(text, typeToken)
    }
}
