/*
 * Stores a rotating sleep-advice index in private SharedPreferences together with the base date it
 * was last saved on. Each call moves the index forward once for every full week counted from the
 * Monday of the stored date's week to today. The index resets to 0 when it reaches adviceSize, and
 * today's date then becomes the new base date.
 */
package jp.co.fenvelin.android.bpnote.infra.repository.preferences

import android.content.Context
import android.content.SharedPreferences

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import jp.co.fenvelin.android.bpnote.utils.Logger

import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.ChronoUnit

class PreferencesRepository @Inject constructor(@ApplicationContext private val context: Context) {

    /**
     * Opens a separate private preferences file for each name given.
     */
    private fun getPreferences(spName: String): SharedPreferences {
        return context.getSharedPreferences(spName, Context.MODE_PRIVATE)
    }

    /**
     * 対象週とアドバイスの本数から現在の[確認アドバイスインデックス]を取得するメソッド
     * 1.SPから[確認アドバイスインデックス]と[基準日]を取得する
     * 2.[基準日]とsystemの[現在の日付]から経過週数を取得する(1週間を7日とする)
     * 3.[経過週数]だけ[確認アドバイスインデックス]を増加させる
     *
     * @property index 確認アドバイスインデックス
     * @property date [現在の日付] [基準日]など日付を扱う変数
     * @property baseDate 経過週数を調べるときの基準日
     * @property recallCount 経過週数
     *
     * @param adviceSize 現在存在する確認アドバイスの本数
     *
     * @return 現在のアドバイスインデックス
     */
    fun getSleepAdviceIndex(adviceSize: Int): Int {
        /*
        1. SPから[確認アドバイスインデックス]を取得する
         */
        var index = getPreferences(SLEEP_ADVICE_SP_NAME)
            .getInt(SLEEP_ADVICE_INDEX_KEY_NAME, 0)

        /*
        2. 現在の日付を取得する
         */
        val date = LocalDate.now()

        /*
        3. [基準日]とsystemの[現在の日付]から経過週数を取得する(1週間を7日とする)
         */
        val baseDate = getPreferences(SLEEP_ADVICE_SP_NAME)
            .getString(SLEEP_ADVICE_DATE_KEY_NAME, date.format(formatter))

        // The date is stored as yyyyMMdd. When nothing is stored yet, the default is today, so no
        // weeks have passed.
        val parseBaseDate = LocalDate.parse(baseDate, formatter)


        // The number of days to step back from the base date to the Monday of its week.
        val diffWeek = when (parseBaseDate.dayOfWeek) {
            DayOfWeek.MONDAY -> 0
            DayOfWeek.TUESDAY -> -1
            DayOfWeek.WEDNESDAY -> -2
            DayOfWeek.THURSDAY -> -3
            DayOfWeek.FRIDAY -> -4
            DayOfWeek.SATURDAY -> -5
            DayOfWeek.SUNDAY -> -6
        }

        // A Wednesday base date moves back 2 days to Monday. If today is the next Monday, 7 days
        // have passed and the index advances by 1.
        val adjustBaseDate = parseBaseDate.plusDays(diffWeek.toLong())

        // This is negative if today is earlier than the adjusted Monday, for example after the
        // device clock was turned back.
        val baseDateDiff = ChronoUnit.DAYS.between(adjustBaseDate, date).toInt()

        /*
           4. [経過週数]だけ[確認アドバイスインデックス]を増加させる
        */
        val afterDiff = (baseDateDiff).let {
            // A negative gap is set to 0, so the index never moves backwards.
            if (it < 0)
                0
            else
                it
        }
        // Integer division means 6 days gives 0, 13 gives 1, and 14 gives 2.
        val recallCount = (afterDiff / 7)
        if (recallCount > 0)
            index += recallCount
        Logger.d("### nowDate:[$date] diffWeek:[$diffWeek] baseDate:[$adjustBaseDate] baseDateDiff:[$afterDiff] index:[$index] ###")

        /*
        5.もし[確認アドバイスインデックス]が本数を超えていた場合、または負の場合は0にする
         */
        if (adviceSize <= index || index < 0) {
            // This resets to 0 rather than wrapping: with adviceSize 5, an index of 4 plus 2 weeks
            // gives 6, which becomes 0, not 1. An adviceSize of 0 always gives 0.
            index = 0
        }

        /*
        6. SPに値を保存する
         */
        getPreferences(SLEEP_ADVICE_SP_NAME).edit()
            .putInt(SLEEP_ADVICE_INDEX_KEY_NAME, index)
            .putString(SLEEP_ADVICE_DATE_KEY_NAME, date.format(formatter))
            .apply()

        // Today was saved as the base date above, so the next call counts weeks from the Monday of
        // this week.
        return index
    }

    companion object {
        const val SLEEP_ADVICE_SP_NAME = "SLEEP_ADVICE_SP_NAME"
        const val SLEEP_ADVICE_INDEX_KEY_NAME = "SLEEP_ADVICE_INDEX_KEY_NAME"
        const val SLEEP_ADVICE_DATE_KEY_NAME = "SLEEP_ADVICE_DATE_KEY_NAME"
        /**
         * The same pattern is used to both parse and save the base date, so the two must stay in
         * the same format.
         */
        val formatter: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyyMMdd")
    }
}
