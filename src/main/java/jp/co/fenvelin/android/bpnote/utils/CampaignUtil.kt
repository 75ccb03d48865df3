/*
 * Decides whether the device's current local date falls inside a one-week daily campaign. It also
 * picks that day's title, body, images, failure text, share link and next-day teaser. Every method
 * reads the clock through its own Calendar.getInstance() call and switches on the day of month, so
 * there is no shared state and no call order. Calls made on either side of midnight can still pick
 * different days. Only isCampaignTerm checks the year and month: the per-day getters look at the
 * day alone and fall back to first-day resources (or an empty link) outside
 * CAMPAIGN_START_DAY..CAMPAIGN_END_DAY.
 */
package jp.co.fenvelin.android.bpnote.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.Log
import java.util.Calendar
import jp.co.fenvelin.android.bpnote.R

/**
 * Holds no instance state; all members live in the companion object and are called as
 * CampaignUtil.method().
 */
class CampaignUtil {
    companion object {
        /**
         * Year and 1-based month that isCampaignTerm requires; the DAY constants are days of that
         * month, one per campaign day, in order.
         */
        private const val CAMPAIGN_YEAR = 2021
        private const val CAMPAIGN_MONTH = 3
        private const val CAMPAIGN_START_DAY = 22
        private const val CAMPAIGN_DAY_2 = 23
        private const val CAMPAIGN_DAY_3 = 24
        private const val CAMPAIGN_DAY_4 = 25
        private const val CAMPAIGN_DAY_5 = 26
        private const val CAMPAIGN_DAY_6 = 27
        /**
         * Last campaign day, inclusive; public unlike the others, and also the day on which the
         * next-day getters report that nothing follows.
         */
        const val CAMPAIGN_END_DAY = 28

        /**
         * Returns true only when year, month and day all match, rejecting early on year, then
         * month. A date in another month returns false even if its day number lies inside the
         * range.
         */
        fun isCampaignTerm(): Boolean {
            val calendar = Calendar.getInstance()
            val year = calendar.get(Calendar.YEAR)

            if (year != CAMPAIGN_YEAR) {
                return false
            }
            // Calendar.MONTH is zero-based (January is 0), so adding 1 makes it comparable with
            // CAMPAIGN_MONTH.
            val month = calendar.get(Calendar.MONTH) +1
            if (month != CAMPAIGN_MONTH) {
                return false
            }
            val day = calendar.get(Calendar.DAY_OF_MONTH)
            Log.d("****","" + year + month + day)
            // Accepts CAMPAIGN_START_DAY through CAMPAIGN_END_DAY inclusive: day 28 gives 28 >= 29
            // false and passes, day 29 fails the second test, day 21 fails the first.
            if (day < CAMPAIGN_START_DAY || day >= CAMPAIGN_END_DAY + 1) {
                return false
            }

            return true
        }

        /**
         * Maps today's day of month to that campaign day's title string; a day outside the range
         * gets the first day's title.
         */
        fun getCampaignTitle(context: Context): String {
            val calendar = Calendar.getInstance()
            val day = calendar.get(Calendar.DAY_OF_MONTH)

            return when (day) {
                CAMPAIGN_START_DAY -> context.getString(R.string.daily_campaign_1_title)
                CAMPAIGN_DAY_2 -> context.getString(R.string.daily_campaign_2_title)
                CAMPAIGN_DAY_3 -> context.getString(R.string.daily_campaign_3_title)
                CAMPAIGN_DAY_4 -> context.getString(R.string.daily_campaign_4_title)
                CAMPAIGN_DAY_5 -> context.getString(R.string.daily_campaign_5_title)
                CAMPAIGN_DAY_6 -> context.getString(R.string.daily_campaign_6_title)
                CAMPAIGN_END_DAY -> context.getString(R.string.daily_campaign_7_title)
                else -> context.getString(R.string.daily_campaign_1_title)
            }
        }

        fun getCampaignBody(context: Context): String {
            val calendar = Calendar.getInstance()
            val day = calendar.get(Calendar.DAY_OF_MONTH)

            return when (day) {
                CAMPAIGN_START_DAY -> context.getString(R.string.daily_campaign_1_body)
                CAMPAIGN_DAY_2 -> context.getString(R.string.daily_campaign_2_body)
                CAMPAIGN_DAY_3 -> context.getString(R.string.daily_campaign_3_body)
                CAMPAIGN_DAY_4 -> context.getString(R.string.daily_campaign_4_body)
                CAMPAIGN_DAY_5 -> context.getString(R.string.daily_campaign_5_body)
                CAMPAIGN_DAY_6 -> context.getString(R.string.daily_campaign_6_body)
                CAMPAIGN_END_DAY -> context.getString(R.string.daily_campaign_7_body)
                else -> context.getString(R.string.daily_campaign_1_body)
            }
        }

        /**
         * Same day mapping as getCampaignTitle, for the day's image; the result is nullable
         * because Context.getDrawable is declared to return Drawable?.
         */
        fun getCampaignImage(context: Context): Drawable? {
            val calendar = Calendar.getInstance()
            val day = calendar.get(Calendar.DAY_OF_MONTH)

            return when (day) {
                CAMPAIGN_START_DAY -> context.getDrawable(R.drawable.march_stretch_01)
                CAMPAIGN_DAY_2 -> context.getDrawable(R.drawable.march_stretch_02)
                CAMPAIGN_DAY_3 -> context.getDrawable(R.drawable.march_stretch_03)
                CAMPAIGN_DAY_4 -> context.getDrawable(R.drawable.march_stretch_04)
                CAMPAIGN_DAY_5 -> context.getDrawable(R.drawable.march_stretch_05)
                CAMPAIGN_DAY_6 -> context.getDrawable(R.drawable.march_stretch_06)
                CAMPAIGN_END_DAY -> context.getDrawable(R.drawable.march_stretch_07)
                else -> context.getDrawable(R.drawable.march_stretch_01)
            }
        }

        /**
         * Picks today's success image, using the same day mapping and first-day fallback as the
         * other getters.
         */
        fun getSuccessImage(context: Context): Drawable? {
            val calendar = Calendar.getInstance()
            val day = calendar.get(Calendar.DAY_OF_MONTH)

            return when (day) {
                CAMPAIGN_START_DAY -> context.getDrawable(R.drawable.stretch_clear_01)
                CAMPAIGN_DAY_2 -> context.getDrawable(R.drawable.stretch_clear_02)
                CAMPAIGN_DAY_3 -> context.getDrawable(R.drawable.stretch_clear_03)
                CAMPAIGN_DAY_4 -> context.getDrawable(R.drawable.stretch_clear_04)
                CAMPAIGN_DAY_5 -> context.getDrawable(R.drawable.stretch_clear_05)
                CAMPAIGN_DAY_6 -> context.getDrawable(R.drawable.stretch_clear_06)
                CAMPAIGN_END_DAY -> context.getDrawable(R.drawable.stretch_clear_07)
                else -> context.getDrawable(R.drawable.stretch_clear_01)
            }
        }

        /**
         * Builds the teaser for tomorrow by filling the campaign_next format string with the
         * following day's title, so CAMPAIGN_DAY_3 uses the day-4 title. On CAMPAIGN_END_DAY there
         * is no following day, so it returns the campaign_last string unformatted.
         */
        fun getNextCampaignTitle(context: Context): String {
            val calendar = Calendar.getInstance()
            val day = calendar.get(Calendar.DAY_OF_MONTH)

            return when (day) {
                CAMPAIGN_START_DAY -> String.format(context.getString(R.string.campaign_next), context.getString(R.string.daily_campaign_2_title))
                CAMPAIGN_DAY_2 -> String.format(context.getString(R.string.campaign_next), context.getString(R.string.daily_campaign_3_title))
                CAMPAIGN_DAY_3 -> String.format(context.getString(R.string.campaign_next), context.getString(R.string.daily_campaign_4_title))
                CAMPAIGN_DAY_4 -> String.format(context.getString(R.string.campaign_next), context.getString(R.string.daily_campaign_5_title))
                CAMPAIGN_DAY_5 -> String.format(context.getString(R.string.campaign_next), context.getString(R.string.daily_campaign_6_title))
                CAMPAIGN_DAY_6 -> String.format(context.getString(R.string.campaign_next), context.getString(R.string.daily_campaign_7_title))
                CAMPAIGN_END_DAY -> context.getString(R.string.campaign_last)
                else -> String.format(context.getString(R.string.campaign_next), context.getString(R.string.daily_campaign_1_body))
            }
        }

        /**
         * Image for the following day, shifted by one like getNextCampaignTitle; returns null on
         * CAMPAIGN_END_DAY, so callers must handle a missing image on the last day.
         */
        fun getNextCampaignImage(context: Context): Drawable? {
            val calendar = Calendar.getInstance()
            val day = calendar.get(Calendar.DAY_OF_MONTH)

            return when (day) {
                CAMPAIGN_START_DAY -> context.getDrawable(R.drawable.march_stretch_02)
                CAMPAIGN_DAY_2 -> context.getDrawable(R.drawable.march_stretch_03)
                CAMPAIGN_DAY_3 -> context.getDrawable(R.drawable.march_stretch_04)
                CAMPAIGN_DAY_4 -> context.getDrawable(R.drawable.march_stretch_05)
                CAMPAIGN_DAY_5 -> context.getDrawable(R.drawable.march_stretch_06)
                CAMPAIGN_DAY_6 -> context.getDrawable(R.drawable.march_stretch_07)
                CAMPAIGN_END_DAY -> {
                    null
                }
                else -> context.getDrawable(R.drawable.march_stretch_01)
            }
        }

        /**
         * Today's failure message, with the same day mapping and first-day fallback as
         * getCampaignBody.
         */
        fun getFailBody(context: Context): String {
            val calendar = Calendar.getInstance()
            val day = calendar.get(Calendar.DAY_OF_MONTH)

            return when (day) {
                CAMPAIGN_START_DAY -> context.getString(R.string.daily_campaign_1_fail)
                CAMPAIGN_DAY_2 -> context.getString(R.string.daily_campaign_2_fail)
                CAMPAIGN_DAY_3 -> context.getString(R.string.daily_campaign_3_fail)
                CAMPAIGN_DAY_4 -> context.getString(R.string.daily_campaign_4_fail)
                CAMPAIGN_DAY_5 -> context.getString(R.string.daily_campaign_5_fail)
                CAMPAIGN_DAY_6 -> context.getString(R.string.daily_campaign_6_fail)
                CAMPAIGN_END_DAY -> context.getString(R.string.daily_campaign_7_fail)

                else -> context.getString(R.string.daily_campaign_1_fail)
            }
        }

        /**
         * Share link for today's campaign day; needs no Context since the links are constants, and
         * returns an empty string on any other day rather than a fallback link.
         */
        fun getShareUrl(): String {
            val calendar = Calendar.getInstance()
            val day = calendar.get(Calendar.DAY_OF_MONTH)

            return when (day) {
                CAMPAIGN_START_DAY -> "https://links.example/9QEF"
                CAMPAIGN_DAY_2 -> "https://links.example/8u31"
                CAMPAIGN_DAY_3 -> "https://links.example/h4bb"
                CAMPAIGN_DAY_4 -> "https://links.example/TtnJ"
                CAMPAIGN_DAY_5 -> "https://links.example/3Pja"
                CAMPAIGN_DAY_6 -> "https://links.example/uimw"
                CAMPAIGN_END_DAY -> "https://links.example/Zk8q"
                else -> ""
            }
        }

    }


}
