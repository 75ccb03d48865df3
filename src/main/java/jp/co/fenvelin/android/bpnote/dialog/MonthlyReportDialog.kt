/*
 * Builds a monthly blood pressure report from the month passed to newInstance. onViewCreated works
 * out the date range of that month and of the month before it, and queries AppDatabase2 for
 * morning and night readings in both ranges. It fills the layout with integer averages, the change
 * from the previous month, and a record count with a message chosen by count band. The computed
 * texts are kept in public fields, which the share click handler reads later to build one
 * formatted string for a share chooser. The fields stay "---" when there is no data.
 */
package jp.co.fenvelin.android.bpnote.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import java.text.SimpleDateFormat
import java.util.Calendar
import jp.co.fenvelin.android.bpnote.R
import jp.co.fenvelin.android.bpnote.core.AppDatabase2
import jp.co.fenvelin.android.bpnote.databinding.DialogWeeklyMonthlyReportBinding
import jp.co.fenvelin.android.bpnote.extensions.createShareChooser
import jp.co.fenvelin.android.bpnote.extensions.setOnClickPreListener
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.GA4Fragment
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.event.ReportEvent
import jp.co.fenvelin.android.bpnote.lib.core.PRAnalytics
import jp.co.fenvelin.android.bpnote.utils.CalendarUtil

class MonthlyReportDialog : GA4Fragment() {

    companion object {
        private const val MONTH = "MONTH"

        /**
         * The month is put in the arguments bundle under MONTH. Later it is passed straight to
         * Calendar.MONTH, so it follows Calendar's numbering, where 0 is January.
         */
        fun newInstance(month: Int): MonthlyReportDialog {
            val instance = MonthlyReportDialog()
            val bundle = Bundle()
            bundle.putInt(MONTH, month)
            instance.arguments = bundle
            return instance
        }
    }

    private lateinit var binding: DialogWeeklyMonthlyReportBinding

    /**
     * This is read lazily, so requireArguments throws if the fragment was created without an
     * arguments bundle.
     */
    private val endMonth by lazy { requireArguments().getInt(MONTH) }
    private var startDate = ""
    private var endDate = ""
    /**
     * These fields start as "---". They are overwritten by setMorningPressure and
     * setNightPressure, and the share listener reads them at click time.
     */
    var morningHighPressure = "---"
    var morningLowPressure = "---"

    var nightHighPressure = "---"
    var nightLowPressure = "---"

    /**
     * Despite the names, the last* fields hold the change from the previous month's average, not
     * that average itself.
     */
    var lastMorningHighPressure = "---"
    var lastMorningLowPressure = "---"

    var lastNightHighPressure = "---"
    var lastNightLowPressure = "---"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogWeeklyMonthlyReportBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val uid = getUid()
        val db = AppDatabase2(requireContext())

        // 表示月初を取得
        val startMonthCalendar = Calendar.getInstance()
        // Only the month and day are changed, so the year stays the current one.
        startMonthCalendar.set(Calendar.MONTH, endMonth)
        startMonthCalendar.set(Calendar.DATE, 1)

        val endMonthCalendar = Calendar.getInstance()
        // The day is set to 1 before the month so that getActualMaximum uses the target month.
        // Otherwise a day such as 31 could overflow into the next month. For example, February
        // 2023 gives the range Feb 1 to Feb 28.
        endMonthCalendar.set(Calendar.DATE, 1)
        endMonthCalendar.set(Calendar.MONTH, endMonth)
        endMonthCalendar.set(Calendar.DATE, endMonthCalendar.getActualMaximum(Calendar.DATE))

        val nowMonthFrom = CalendarUtil.getIntDate(startMonthCalendar)
        val nowMonthTo = CalendarUtil.getIntDate(endMonthCalendar)
        val nowMorningList = db.getPressureMorning(uid, nowMonthFrom, nowMonthTo)
        val nowNightList = db.getPressureNight(uid, nowMonthFrom, nowMonthTo)

        // 前の月を取得
        val lastStartMonth = Calendar.getInstance()
        lastStartMonth.timeInMillis = startMonthCalendar.timeInMillis
        // Subtracting one month from the first day of the shown month moves to the first day of
        // the previous month. For January this crosses into December of the previous year.
        lastStartMonth.add(Calendar.MONTH, -1)
        lastStartMonth.set(Calendar.DATE, 1)

        val lastEndMonth = Calendar.getInstance()
        lastEndMonth.timeInMillis = lastStartMonth.timeInMillis
        // Adding a month and then removing one day gives the last day of the previous month. For
        // example, Feb 1 becomes Mar 1, then Feb 28.
        lastEndMonth.add(Calendar.MONTH, 1)
        lastEndMonth.add(Calendar.DATE, -1)

        val lastMonthFrom = CalendarUtil.getIntDate(lastStartMonth)
        val lastMonthTo = CalendarUtil.getIntDate(lastEndMonth)

        val lastMorningList = db.getPressureMorning(uid, lastMonthFrom, lastMonthTo)
        val lastNightList = db.getPressureNight(uid, lastMonthFrom, lastMonthTo)

        binding.titleText.setText(R.string.dialog_blood_monthly_title)
        binding.titleText.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.cmn_color_BCE7FD
            )
        )
        binding.lastMorningTitle.setText(R.string.dialog_blood_monthly_pressure_last_morning_text)
        binding.lastNightTitle.setText(R.string.dialog_blood_monthly_pressure_last_night_text)
        // This short form is only used for the on-screen range label. The share text uses its own
        // format.
        val dateFormat = SimpleDateFormat("MM/dd")
        startDate = dateFormat.format(startMonthCalendar.time)
        endDate = dateFormat.format(endMonthCalendar.time)

        binding.averageBloodPressureText.text = String.format(
            getString(R.string.dialog_blood_week_monthly_pressure_average_text),
            startDate,
            endDate
        )

        // These calls must run before the share listener can fire, because the listener reads the
        // fields they set.
        setMorningPressure(nowMorningList, lastMorningList)
        setNightPressure(nowNightList, lastNightList)

        // The number of rows returned for the shown month is both the displayed record count and
        // the last share argument.
        val pressureDate = db.getPressureData(uid, nowMonthFrom, nowMonthTo)
        setRecording(pressureDate.size)

        // 共有
        with(binding.shareLayout) {
            // The handler captures the calendars and pressureDate from onViewCreated. It reads the
            // pressure fields only when tapped.
            setOnClickPreListener {
                ReportEvent.tap_月間レポート_レポートを共有する.sendLog()
                PRAnalytics.getInstance()
                    .log("ユーザー操作", "月間レポート_共有", "")
                val dateFormat = SimpleDateFormat("MM月dd日")
                // The argument order must match the placeholders in
                // dialog_blood_monthly_pressure_share_text. The record count is passed as an Int.
                val str = String.format(
                    getString(R.string.dialog_blood_monthly_pressure_share_text),
                    // ヘッダのテキスト
                    dateFormat.format(startMonthCalendar.time),
                    dateFormat.format(endMonthCalendar.time),
                    // 朝のテキスト
                    "☀️",
                    // 今月の平均血圧
                    morningHighPressure,
                    morningLowPressure,
                    // 先月との差
                    lastMorningHighPressure,
                    lastMorningLowPressure,
                    // 夜のテキスト
                    "\uD83C\uDF19",
                    // 今月の平均血圧
                    nightHighPressure,
                    nightLowPressure,
                    // 先月との差
                    lastNightHighPressure,
                    lastNightLowPressure,
                    // 記録回数のテキスト
                    "✏️",
                    pressureDate.size
                )
                requireContext().createShareChooser(str)
            }
        }

        // 閉じる
        with(binding.close) {
            setOnClickPreListener {
                // Closing pops the activity's fragment back stack, so this screen only closes if
                // it was added to that back stack.
                requireActivity().supportFragmentManager.popBackStack()
            }
        }
        PRAnalytics.getInstance()
            .log("ユーザー操作", "月間レポート_表示", "")
    }

    /**
     * The user id is read from the "Kouketsuatsu" preferences and falls back to -1 when LAST_UID
     * is missing. Every query in onViewCreated uses this id.
     */
    private fun getUid(): Int {
        val sp = requireContext().getSharedPreferences("Kouketsuatsu", Context.MODE_PRIVATE)
        return sp.getInt("LAST_UID", -1)
    }

    // 今月の朝血圧
    private fun setMorningPressure(
        morningList: List<AppDatabase2.PressuresRangeModel>,
        lastMorningList: List<AppDatabase2.PressuresRangeModel>
    ) {
        morningHighPressure = getAverageText(true, morningList)
        morningLowPressure = getAverageText(false, morningList)

        binding.morningHighPressure.text = morningHighPressure
        binding.morningLowPressure.text = morningLowPressure

        lastMorningHighPressure = getLastAverageText(true, morningHighPressure, lastMorningList)
        lastMorningLowPressure = getLastAverageText(false, morningLowPressure, lastMorningList)

        binding.lastMorningHighPressure.text = lastMorningHighPressure
        binding.lastMorningLowPressure.text = lastMorningLowPressure
    }

    // 今月の夜血圧
    private fun setNightPressure(
        nightList: List<AppDatabase2.PressuresRangeModel>,
        lastNightList: List<AppDatabase2.PressuresRangeModel>
    ) {
        nightHighPressure = getAverageText(true, nightList)
        nightLowPressure = getAverageText(false, nightList)

        binding.nightHighPressure.text = nightHighPressure
        binding.nightLowPressure.text = nightLowPressure

        lastNightHighPressure = getLastAverageText(true, nightHighPressure, lastNightList)
        lastNightLowPressure = getLastAverageText(false, nightLowPressure, lastNightList)

        binding.lastNightHighPressure.text = lastNightHighPressure
        binding.lastNightLowPressure.text = lastNightLowPressure
    }

    // 記録回数の説明文とテキスト
    private fun setRecording(recordCount: Int) {
        // Count bands are: above 99 gives max, 50 to 99 gives matsu, 20 to 49 gives take, and
        // below 20 gives ume. For example, 35 records select the take message.
        val key = when {
            recordCount > 99 -> R.string.dialog_blood_monthly_pressure_keep_count_max
            recordCount >= 50 -> R.string.dialog_blood_monthly_pressure_keep_count_matsu
            recordCount >= 20 -> R.string.dialog_blood_monthly_pressure_keep_count_take
            else -> R.string.dialog_blood_monthly_pressure_keep_count_ume
        }
        binding.keepRecordingText.setText(key)
        binding.recordCountText.text = recordCount.toString()
    }

    // 平均値を取得
    private fun getAverageText(
        isHigh: Boolean,
        list: List<AppDatabase2.PressuresRangeModel>
    ): String {
        // An empty list returns the "---" marker. This also avoids dividing by zero below.
        if (list.isEmpty()) {
            return "---"
        }
        var total = 0
        for (i in list.indices) {
            total += if (isHigh) {
                list[i].high
            } else {
                list[i].low
            }
        }
        // Integer division truncates the average: readings 121 and 122 give 243 / 2 = 121. "%3d"
        // pads it to width 3, so 98 becomes " 98".
        val average = total / list.size
        return String.format("%3d", average)
    }

    // 先月の平均値との差を取得
    private fun getLastAverageText(
        isHigh: Boolean,
        nowPressure: String,
        lastList: List<AppDatabase2.PressuresRangeModel>
    ): String {
        // This relies on getAverageText returning exactly "---" when there is no current data. Any
        // other marker would reach the toInt call below and throw.
        if (nowPressure == "---") {
            return "---"
        }
        if (lastList.isEmpty()) {
            return "---"
        }
        var total = 0
        for (i in lastList.indices) {
            total += if (isHigh) {
                lastList[i].high
            } else {
                lastList[i].low
            }
        }
        val lastAverage = total / lastList.size
        // The padding spaces from "%3d" are removed before parsing. For example, a current " 98"
        // against a last average of 102 gives -4, shown as " -4". A positive change gets a leading
        // "+": 5 becomes "+  5". Zero is shown as "  0" with no sign.
        total = nowPressure.replace(" ", "").toInt() - lastAverage
        return if (total > 0) {
            "+${String.format("%3d", total)}"
        } else {
            String.format("%3d", total)
        }
    }

    /**
     * This name identifies the screen to GA4Fragment.
     */
    override fun screenName(): String {
        return "月間レポートダイアログ"
    }
}
