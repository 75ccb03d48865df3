/*
 * Stores the agree dialog's state in a private SharedPreferences file: the fetched terms and
 * privacy policy JSON, the last fetch date, and the update date last agreed to for each document.
 * Every getter and setter goes through saveString or getString, so a key never written reads back
 * as null. The constructor is protected, so callers get instances from newInstance.
 */
package jp.co.fenvelin.android.common.agreedialog

import android.content.Context
import android.content.SharedPreferences
import androidx.annotation.VisibleForTesting
import androidx.core.content.edit
import java.time.LocalDate
import jp.co.fenvelin.android.common.agreedialog.LocalDateUtil.localDateToString

open class AgreeDialogPref protected constructor(
    context: Context
) {

    /**
     * Being a var, this can be replaced after construction, and every read and write then goes to
     * the new instance.
     */
    @get:VisibleForTesting
    var pref: SharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    /**
     * 同意済みとする
     */
    fun saveInitialAgreeDate() {
        // Today's date, formatted as yyyy-MM-dd, is stored as the agreed update date for both
        // documents, so both keys then hold the same string.
        LocalDate.now().localDateToString().let { now ->
            saveString(KEY_LAST_AGREE_PRIVACY_POLICY_UPDATE_AT, now)
            saveString(KEY_LAST_AGREE_TERM_UPDATE_AT, now)
        }
    }

    /**
     * プライバシーポリシーの定義書には、更新日時(yyyy-MM-dd)の記載がある必要がある
     * 例: privacyPolicyUpdateAt = 2023-02-01　など
     */
    internal fun savePrivacyPolicyUpdateAt(privacyPolicyUpdateAt: String) =
        saveString(KEY_LAST_AGREE_PRIVACY_POLICY_UPDATE_AT, privacyPolicyUpdateAt)

    /**
     * 利用規約の定義書には、更新日時(yyyy-MM-dd)の記載がある必要がある
     * 例: termsUpdateAt = 2023-02-01　など
     */
    internal fun saveTermUpdateAt(termsUpdateAt: String) =
        saveString(KEY_LAST_AGREE_TERM_UPDATE_AT, termsUpdateAt)

    @VisibleForTesting
    internal fun getAgreeDialogJson(): String? =
        getString(KEY_TERM_AND_PRIVACY_POLICY_JSON)

    internal fun saveAgreeDialogJson(json: String) =
        saveString(KEY_TERM_AND_PRIVACY_POLICY_JSON, json)

    internal fun saveLastFetchDate(nowLocalDate: String) =
        saveString(KEY_LAST_FETCH_DATE, nowLocalDate)

    internal fun getLastFetchDate(): String? =
        getString(KEY_LAST_FETCH_DATE)

    internal fun getLastAgreeTermUpdateAt(): String? =
        getString(KEY_LAST_AGREE_TERM_UPDATE_AT)

    internal fun getLastAgreePrivacyPolicyUpdateAt(): String? =
        getString(KEY_LAST_AGREE_PRIVACY_POLICY_UPDATE_AT)

    @VisibleForTesting
    internal fun saveString(key: String, value: String) =
        pref.edit {
            putString(key, value)
        }

    /**
     * Returns null when the key has never been saved.
     */
    private fun getString(key: String) =
        pref.getString(key, null)

    companion object {
        // Builds a new wrapper on each call; nothing here caches it.
        @JvmStatic
        fun newInstance(context: Context): AgreeDialogPref = AgreeDialogPref(context)

        const val FILE_NAME = "agree_dialog"
        const val KEY_TERM_AND_PRIVACY_POLICY_JSON = "term_and_privacy_policy_json"
        const val KEY_LAST_FETCH_DATE = "last_fetch_date"
        const val KEY_LAST_AGREE_PRIVACY_POLICY_UPDATE_AT = "last_agree_privacy_policy_update_at"
        const val KEY_LAST_AGREE_TERM_UPDATE_AT = "last_agree_term_update_at"
    }
}
