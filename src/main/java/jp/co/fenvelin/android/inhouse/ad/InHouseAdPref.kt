/*
 * Stores and reads in-house ad settings as typed key/value pairs in one private SharedPreferences
 * file named by PREF_KEY. Every save method and remove commit through apply(). That updates the
 * in-memory value at once and writes to disk in the background, so a read right after a save sees
 * the new value. Getters return the caller's default when the key is absent.
 */
package jp.co.fenvelin.android.inhouse.ad

import android.content.Context

object InHouseAdPref {

    /**
     * File name shared by every accessor; changing it makes all previously saved values
     * unreachable.
     */
    private const val PREF_KEY = "lornelio_inhouse_ad"

    fun saveBoolean(context: Context, key: String?, flag: Boolean) {
        context.getSharedPreferences(PREF_KEY, Context.MODE_PRIVATE)
            .edit()
            .putBoolean(key, flag)
            .apply()
    }

    /**
     * If the key was stored with a different type, SharedPreferences throws ClassCastException
     * rather than returning defValue.
     */
    fun getBoolean(context: Context, key: String?, defValue: Boolean): Boolean {
        return context.getSharedPreferences(PREF_KEY, Context.MODE_PRIVATE)
            .getBoolean(key, defValue)
    }

    fun saveInt(context: Context, key: String?, value: Int) {
        context.getSharedPreferences(PREF_KEY, Context.MODE_PRIVATE)
            .edit()
            .putInt(key, value)
            .apply()
    }

    fun getInt(context: Context, key: String?, defValue: Int): Int {
        return context.getSharedPreferences(PREF_KEY, Context.MODE_PRIVATE)
            .getInt(key, defValue)
    }

    fun saveLong(context: Context, key: String?, value: Long) {
        context.getSharedPreferences(PREF_KEY, Context.MODE_PRIVATE)
            .edit()
            .putLong(key, value)
            .apply()
    }

    fun getLong(context: Context, key: String?, defValue: Long): Long {
        return context.getSharedPreferences(PREF_KEY, Context.MODE_PRIVATE)
            .getLong(key, defValue)
    }

    fun saveString(context: Context, key: String?, value: String?) {
        context.getSharedPreferences(PREF_KEY, Context.MODE_PRIVATE)
            .edit()
            .putString(key, value)
            .apply()
    }

    fun getString(context: Context, key: String?, defValue: String): String {
        // The platform getter is typed as nullable in Kotlin, so the result is unwrapped below.
        val result = context.getSharedPreferences(PREF_KEY, Context.MODE_PRIVATE)
            .getString(key, defValue)
        // saveString with a null value removes the key, so a later read yields defValue; the elvis
        // keeps the return type non-null.
        return result ?: defValue
    }

    fun saveFloat(context: Context, key: String?, value: Float) {
        context.getSharedPreferences(PREF_KEY, Context.MODE_PRIVATE)
            .edit()
            .putFloat(key, value)
            .apply()
    }

    fun getFloat(context: Context, key: String?, defValue: Float): Float {
        return context.getSharedPreferences(PREF_KEY, Context.MODE_PRIVATE)
            .getFloat(key, defValue)
    }

    fun remove(context: Context, key: String?) {
        context.getSharedPreferences(PREF_KEY, Context.MODE_PRIVATE)
            .edit()
            .remove(key)
            .apply()
    }

    const val IN_HOUSE_AD_PREFIX = "in_house_ad_"

    const val IN_HOUSE_AD_IS_ALREADY_DOWNLOADED_FIRST_AD = "in_house_ad_already_downloaded_first_ad"
}
