/*
 * Builds a weekly blood-pressure report screen. It covers the seven days ending on the date
 * argument, starting from CalendarUtil.dateAdd(date, -6), and the seven days just before.
 * onViewCreated works out both ranges and loads morning and night readings from AppDatabase2.
 * setMorningPressure and setNightPressure then average the high and low values, store the texts in
 * the public fields and bind them. The share click reads those fields later, so they must be
 * filled before it runs. The record count of the current week picks an encouragement message.
 */
package jp.co.fenvelin.android.bpnote.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import jp.co.fenvelin.android.bpnote.R
import jp.co.fenvelin.android.bpnote.core.AppDatabase2
import jp.co.fenvelin.android.bpnote.databinding.DialogWeeklyMonthlyReportBinding
import jp.co.fenvelin.android.bpnote.extensions.createShareChooser
import jp.co.fenvelin.android.bpnote.extensions.setOnClickPreListener
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.GA4Fragment
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.event.ReportEvent
import jp.co.fenvelin.android.bpnote.lib.core.PRAnalytics
import jp.co.fenvelin.android.bpnote.utils.CalendarUtil
import java.text.SimpleDateFormat
import java.util.Calendar

class WeeklyReportDialog : GA4Fragment() {

    /**
     * Read lazily from the arguments that newInstance fills. requireArguments throws if the
     * fragment was created without arguments, and a missing key yields 0.
     */
    private val date: Int by lazy {
        requireArguments().getInt(DATE)
    }

    private lateinit var binding: DialogWeeklyMonthlyReportBinding

    /**
     * These eight display strings start as "---" and are overwritten in onViewCreated. The share
     * text uses them exactly as shown, including padding spaces and signs.
     */
    var morningHighPressure = "---"
    var morningLowPressure = "---"
    var nightHighPressure = "---"
    var nightLowPressure = "---"
    var lastMorningHighPressure = "---"
    var lastMorningLowPressure = "---"
    var lastNightHighPressure = "---"
    var lastNightLowPressure = "---"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // Giving the binding this fragment as lifecycleOwner lets bound observables follow the
        // fragment's lifecycle.
        val dialog = DialogWeeklyMonthlyReportBinding.inflate(inflater, container, false).apply {
            lifecycleOwner = this@WeeklyReportDialog
        }
        binding = dialog
        return dialog.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The value comes from shared preferences and is -1 when nothing was stored. It is passed
        // unchanged to every query.
        val uid = getUid()

        // 1週間前の日付を取得
        val db = AppDatabase2(requireContext())
        val targetCalendar = CalendarUtil.createCalendar(
            CalendarUtil.dateAdd(CalendarUtil.getTimeInMillis(date), -6), 0
        )
        val targetCalendarMax = CalendarUtil.strToCalendar(date.toString())
        val dbTargetMin = CalendarUtil.getIntDate(targetCalendar)
        val dbTargetMax = CalendarUtil.getIntDate(targetCalendarMax)


        // 現在の血圧取得
        val morningList = db.getPressureMorning(uid, dbTargetMin, dbTargetMax)
        val nightList = db.getPressureNight(uid, dbTargetMin, dbTargetMax)

        // 先週の血圧取得
        val lastTargetCalendar: Calendar = Calendar.getInstance()
        lastTargetCalendar.timeInMillis = targetCalendar.timeInMillis
        lastTargetCalendar.add(Calendar.DATE, -7)
        val lastTargetCalendarMax = Calendar.getInstance()
        lastTargetCalendarMax.timeInMillis = lastTargetCalendar.timeInMillis
        lastTargetCalendarMax.add(Calendar.DATE, 6)
        val dbLastTargetMin = CalendarUtil.getIntDate(lastTargetCalendar)
        val dbLastTargetMax = CalendarUtil.getIntDate(lastTargetCalendarMax)

        val lastMorningList: List<AppDatabase2.PressuresRangeModel> =
            db.getPressureMorning(uid, dbLastTargetMin, dbLastTargetMax)
        val lastNightList: List<AppDatabase2.PressuresRangeModel> =
            db.getPressureNight(uid, dbLastTargetMin, dbLastTargetMax)

        // タイトル
        with(binding.titleText) {
            setText(R.string.dialog_blood_week_title)
        }
        binding.titleText.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.cmn_color_FFCFC4
            )
        )

        // カラムタイトル
        with(binding.lastMorningTitle) {
            setText(R.string.dialog_blood_week_pressure_last_morning_text)
        }
        with(binding.lastNightTitle) {
            setText(R.string.dialog_blood_week_pressure_last_night_text)
        }

        // 平均血圧期間
        val sdf = SimpleDateFormat("MM/dd")
        val targetCalendarString = sdf.format(targetCalendar.time)
        val targetMaxCalendarString = sdf.format(targetCalendarMax.time)
        with(binding.averageBloodPressureText) {
            val text = getString(R.string.dialog_blood_week_monthly_pressure_average_text)
            val str = String.format(text, targetCalendarString, targetMaxCalendarString)
            setText(str)
        }

        // 朝の血圧
        setMorningPressure(morningList, lastMorningList)

        // 夜の血圧
        setNightPressure(nightList, lastNightList)

        // 記録回数
        val recordCount = morningList.size + nightList.size
        setRecording(recordCount)

        // The listener captures targetCalendar, targetCalendarMax and recordCount from this call.
        // It reads the pressure fields only when tapped.
        binding.shareLayout.setOnClickPreListener {

            ReportEvent.tap_週間レポート_レポートを共有する.sendLog()
            PRAnalytics.getInstance().log("ユーザー操作", "週間レポート_共有", "")

            val s = SimpleDateFormat("MM月dd日")
            val format = getString(R.string.dialog_blood_week_pressure_share_text)
            val s1 = s.format(targetCalendar.time)
            val s2 = s.format(targetCalendarMax.time)
            // The argument order must match the placeholders in the share string resource: two
            // dates, then for morning and night an emoji, the current high and low, and the high
            // and low differences, then an emoji and the record count.
            val str = String.format(
                format,
                s1,
                s2,
                "☀️", morningHighPressure, morningLowPressure,
                lastMorningHighPressure, lastMorningLowPressure,
                "\uD83C\uDF19", nightHighPressure, nightLowPressure,
                lastNightHighPressure, lastNightLowPressure,
                "✏️", recordCount
            )
            requireContext().createShareChooser(str)

        }

        binding.close.setOnClickPreListener {

            // Closing pops the top entry of the activity's support fragment manager back stack.
            requireActivity().supportFragmentManager.popBackStack()

        }

        PRAnalytics.getInstance().log("ユーザー操作", "週間レポート_表示", "")
    }

    private fun setMorningPressure(
        morningList: List<AppDatabase2.PressuresRangeModel>,
        lastMorningList: List<AppDatabase2.PressuresRangeModel>
    ) {
        // The current averages must be computed before the differences, because getLastAverageText
        // parses these texts back into numbers.
        morningHighPressure = getAverageText(true, morningList)
        morningLowPressure = getAverageText(false, morningList)
        binding.morningHighPressure.setText(morningHighPressure)
        binding.morningLowPressure.setText(morningLowPressure)
        lastMorningHighPressure =
            getLastAverageText(true, morningHighPressure, lastMorningList)
        lastMorningLowPressure =
            getLastAverageText(false, morningLowPressure, lastMorningList)
        binding.lastMorningHighPressure.setText(lastMorningHighPressure)
        binding.lastMorningLowPressure.setText(lastMorningLowPressure)
    }

    private fun setNightPressure(
        nightList: List<AppDatabase2.PressuresRangeModel>,
        lastNightList: List<AppDatabase2.PressuresRangeModel>
    ) {
        nightHighPressure = getAverageText(true, nightList)
        nightLowPressure = getAverageText(false, nightList)
        binding.nightHighPressure.setText(nightHighPressure)
        binding.nightLowPressure.setText(nightLowPressure)
        lastNightHighPressure =
            getLastAverageText(true, nightHighPressure, lastNightList)
        lastNightLowPressure =
            getLastAverageText(false, nightLowPressure, lastNightList)
        binding.lastNightHighPressure.setText(lastNightHighPressure)
        binding.lastNightLowPressure.setText(lastNightLowPressure)
    }

    private fun setRecording(recordCount: Int) {
        // The branches are checked top-down. 25 or more gives max, 13 to 24 gives matsu, 7 to 12
        // gives take, and 0 to 6 gives ume; for example, 24 records gives matsu.
        val countText = when {
            recordCount > 24 -> R.string.dialog_blood_week_pressure_keep_recording_count_max
            recordCount >= 13 -> R.string.dialog_blood_week_pressure_keep_recording_count_matsu
            recordCount >= 7 -> R.string.dialog_blood_week_pressure_keep_recording_count_take
            else -> R.string.dialog_blood_week_pressure_keep_recording_count_ume
        }
        binding.keepRecordingText.setText(countText)
        binding.recordCountText.setText(recordCount.toString())
    }

    private fun getUid(): Int {
        val prefs = requireContext().getSharedPreferences(
            "Kouketsuatsu",
            Context.MODE_PRIVATE
        )
        // The "Kouketsuatsu" preferences file is private to the app, and a missing "LAST_UID" key
        // falls back to -1.
        return prefs.getInt("LAST_UID", -1)
    }

    private fun getAverageText(
        isHigh: Boolean,
        list: List<AppDatabase2.PressuresRangeModel>
    ): String {
        // An empty range shows "---", which also tells getLastAverageText to skip the comparison.
        if (list.isEmpty()) {
            return "---"
        }

        var sum = 0
        for (model in list) {
            sum += if (isHigh) model.high else model.low
        }
        // Integer division truncates: readings 121, 124 and 126 sum to 371, and 371 / 3 gives 123.
        // "%3d" then left-pads to width 3, so 98 becomes " 98".
        val average = sum / list.size
        return String.format("%3d", average)
    }

    private fun getLastAverageText(
        isHigh: Boolean,
        nowPressure: String,
        lastList: List<AppDatabase2.PressuresRangeModel>
    ): String {
        // No difference is shown when either the current week or the previous week has no
        // readings.
        if (nowPressure == "---" || lastList.isEmpty())
            return "---"

        var sum = 0
        for (model in lastList) {
            sum += if (isHigh) model.high else model.low
        }
        val average = sum / lastList.size
        // The padding spaces are removed before parsing the current average. The difference is
        // current minus the previous truncated average: a current " 98" against a previous 103
        // gives -5, shown as " -5".
        val diff = nowPressure.replace(" ", "").toInt() - average
        // Only positive differences get a "+" in front of the padded number, so 7 becomes "+  7",
        // while 0 stays "  0".
        return if (diff > 0) {
            "+" + String.format("%3d", diff)
        } else {
            String.format("%3d", diff)
        }
    }

    companion object {
        private const val DATE = "DATE"

        /**
         * The date is stored under the DATE key and read back by the lazy date property once the
         * view is created.
         */
        fun newInstance(date: Int): WeeklyReportDialog {
            return WeeklyReportDialog().apply {
                arguments = Bundle().apply {
                    putInt(DATE, date)
                }
            }
        }
    }

    /**
     * This fixed label is the screen name reported through the GA4Fragment base class.
     */
    override fun screenName() : String {
        return "週間レポートダイアログ"
    }
}
