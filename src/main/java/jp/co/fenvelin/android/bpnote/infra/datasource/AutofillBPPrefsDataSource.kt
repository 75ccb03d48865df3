/*
 * Keeps a daily usage counter in private SharedPreferences that restarts on each new local
 * calendar day. Every read and every increment first compares the stored last-usage timestamp with
 * now, and on a different day sets the count to zero and stores the current time. Count and
 * timestamp are always written together through apply, which saves them asynchronously.
 */
package jp.co.fenvelin.android.bpnote.infra.datasource

import android.content.Context
import android.content.SharedPreferences
import android.icu.util.Calendar
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class AutofillBPPrefsDataSource @Inject constructor(
    @ApplicationContext private val context: Context
) {
    private val prefs: SharedPreferences = context.getSharedPreferences(
        PREFS_NAME, Context.MODE_PRIVATE
    )

    fun getDailyUsageCount(): Int {
        resetDailyUsageIfNeeded()
        return prefs.getInt(KEY_USAGE_COUNT, 0)
    }

    fun incrementDailyUsage() {
        resetDailyUsageIfNeeded()
        // This read runs the reset check again, then the count goes up by one, so 3 becomes 4.
        val currentCount = getDailyUsageCount()
        prefs.edit()
            .putInt(KEY_USAGE_COUNT, currentCount + 1)
            .putLong(KEY_LAST_USAGE_DATE, System.currentTimeMillis())
            .apply()
    }

    private fun resetDailyUsageIfNeeded() {
        // An unset timestamp reads as 0, the epoch, so the very first call resets the count and
        // stores the current time.
        val lastDate = prefs.getLong(KEY_LAST_USAGE_DATE, 0)
        val currentTime = System.currentTimeMillis()

        if (!isSameDay(lastDate, currentTime)) {
            prefs.edit()
                .putInt(KEY_USAGE_COUNT, 0)
                .putLong(KEY_LAST_USAGE_DATE, currentTime)
                .apply()
        }
    }

    private fun isSameDay(firstTimestamp: Long, secondTimestamp: Long): Boolean {
        val firstCalendar = Calendar.getInstance().apply {
            timeInMillis = firstTimestamp
        }
        val secondCalendar = Calendar.getInstance().apply {
            timeInMillis = secondTimestamp
        }

        // The year must match too; otherwise day-of-year 40 in two different years would count as
        // the same day.
        return firstCalendar.get(Calendar.YEAR) == secondCalendar.get(Calendar.YEAR) &&
                firstCalendar.get(Calendar.DAY_OF_YEAR) == secondCalendar.get(Calendar.DAY_OF_YEAR)
    }

    companion object {
        private const val PREFS_NAME = "knp_app_user_info"
        private const val KEY_USAGE_COUNT = "daily_usage_count"
        private const val KEY_LAST_USAGE_DATE = "last_usage_date"
    }
}
