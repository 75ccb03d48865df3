/*
 * Gives static access to the default Firebase Remote Config instance: plain string lookups, a
 * first fetch-and-activate, a real-time update listener, and JSON decoding of two config entries
 * into model objects. The fetch and update callbacks are attached to an Activity, so the Tasks API
 * removes them when that Activity stops. Reads through getString and the decoders only see
 * activated values, so reads made before fetchAndActivate or an update finishes get earlier or
 * default values.
 */
package jp.co.fenvelin.android.bpnote.lib

import android.app.Activity

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi

import jp.co.fenvelin.android.bpnote.utils.Logger
import jp.co.fenvelin.android.inhouse.ad.InHouseAdModel

class RemoteConfigUtil {

    companion object {

        fun getString(key: String): String {
            val remoteConfig = Firebase.remoteConfig
            return remoteConfig.getString(key)
        }

        /**
         * Each call adds another listener, so calling it twice makes every update activate and
         * notify the caller twice.
         */
        fun listenRemoteConfig(activity: Activity, updateListener: (updatedKeys: Set<String>) -> Unit) {
            val remoteConfig = Firebase.remoteConfig
            remoteConfig.addOnConfigUpdateListener(object : ConfigUpdateListener {
                override fun onUpdate(configUpdate: ConfigUpdate) {
                    Logger.d("### ConfigUpdateListener onUpdate ${configUpdate.updatedKeys}")

                    // onUpdate only means new values were fetched; activate() must finish before
                    // getString returns them, which is why the caller is notified inside this
                    // completion handler and not earlier.
                    remoteConfig.activate().addOnCompleteListener(activity) {
                        val exception = it.exception
                        if (exception != null) {
                            Logger.e(exception)
                            return@addOnCompleteListener
                        }

                        // Failed tasks carry an exception and return above, so this else branch is
                        // reached only by a cancelled task.
                        if (it.isSuccessful) {
                            Logger.d("remote config update succeeded")
                            // The keys come from the update event, not from activation; the
                            // Boolean result of activate() is not checked.
                            val updatedKeys = configUpdate.updatedKeys
                            updateListener(updatedKeys)
                        } else {
                            Logger.d("remote config update failed")
                        }
                    }
                }

                override fun onError(error: FirebaseRemoteConfigException) {
                    Logger.e(error)
                }
            })
        }

        fun fetchAndActivate(activity: Activity, completeListener: (isSuccess: Boolean) -> Unit) {
            val remoteConfig = Firebase.remoteConfig
            remoteConfig.fetchAndActivate()
                .addOnCompleteListener(activity) { task ->
                    Logger.d("### RemoteConfig fetchAndActivate complete" + " : " + task.isComplete)
                    // isSuccessful means fetch and activation ran without error; the task's
                    // Boolean result, which says whether new values were activated, is ignored, so
                    // true is reported even when nothing changed.
                    if (task.isSuccessful) {
                        Logger.d("${this::class.java.simpleName}fetchAndActivate succeeded")
                        completeListener(true)
                    } else {
                        Logger.d("${this::class.java.simpleName}fetchAndActivate failed")
                        completeListener(false)
                    }
                }
        }

        fun getInHouseAdModel(remoteConfigKey: String): InHouseAdModel? {
            val json = FirebaseRemoteConfig.getInstance().getString(remoteConfigKey)
            return try {
                // Any parse failure gives null rather than an exception, and Gson also returns
                // null for an empty string.
                Gson().fromJson(json, InHouseAdModel::class.java)
            } catch (e: Exception) {
                null
            }
        }

        // MARK: - Gemini API settings

        @JsonClass(generateAdapter = true)
        data class GeminiApiSettings(
            val enabled: Boolean,
            val dailyCallLimit: Int,
            val photoShortSide: Int,
            val model: String,
            val prompt: String,
            val sendPhotoEnabled: Boolean
        )

        private const val REMOTE_CONFIG_GEMINI_API_SETTINGS_KEY = "gemini_api_settings"

        fun getGeminiApiSettings(): GeminiApiSettings? {
            val json = Firebase.remoteConfig.getString(REMOTE_CONFIG_GEMINI_API_SETTINGS_KEY)
            if (json.isEmpty()) return null
            val moshi = Moshi.Builder().build()
            // Because of @JsonClass(generateAdapter = true), Moshi finds the generated
            // RemoteConfigUtil_Companion_GeminiApiSettingsJsonAdapter by its class name.
            val adapter = moshi.adapter(GeminiApiSettings::class.java)
            // Unlike getInHouseAdModel, this does not catch failures: malformed JSON or a missing
            // or null field throws to the caller.
            return adapter.fromJson(json)
        }

        /**
         * アップデート情報
         */
        @JsonClass(generateAdapter = true)
        data class UpdateInfo(val message: String, val version: String)
    }
}
