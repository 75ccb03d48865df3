/*
 * Shows a dialog summing up the user's blood pressure records from the install day to a given end
 * day, and lets the user share that summary as text. newInstance stores the variant and end date
 * in the fragment arguments. onViewCreated then works out the start date and queries AppDatabase2
 * for all, morning and night records in that range. It fills in the header, date range, averages
 * and record count. Averaging also saves the values into fields that the share text reads later,
 * so sharing depends on onViewCreated having run first.
 */
package jp.co.fenvelin.android.bpnote.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import jp.co.fenvelin.android.bpnote.R
import jp.co.fenvelin.android.bpnote.core.AppDatabase2
import jp.co.fenvelin.android.bpnote.core.WrapperShared
import jp.co.fenvelin.android.bpnote.databinding.DialogBloodPressureResultBinding
import jp.co.fenvelin.android.bpnote.extensions.createShareChooser
import jp.co.fenvelin.android.bpnote.extensions.setOnClickPreListener
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.GA4Fragment
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.event.ReportEvent
import jp.co.fenvelin.android.bpnote.lib.core.PRAnalytics
import jp.co.fenvelin.android.bpnote.utils.CalendarUtil
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.ChronoUnit

/**
 * 3、5、7、11日目お疲れ様ダイアログ
 */
class BloodPressureThanksDialog : GA4Fragment() {

    private lateinit var binding: DialogBloodPressureResultBinding
    private var startDate: Int = 0
    /**
     * Read lazily from the arguments set by newInstance; requireArguments throws if the fragment
     * was created without them.
     */
    private val endDate: Int by lazy { requireArguments().getInt(END_DATE) }
    private val displayDayType: BloodPressureThanksType by lazy { requireArguments().getSerializable(DISPLAY_DAY_TYPE) as BloodPressureThanksType }
    /**
     * Filled by getAverageText and read by createShareText. They stay 0 when the matching list is
     * empty, so the shared text then shows 0/0 while the screen shows dashes.
     */
    private var morningHigh: Int = 0
    private var morningLow: Int = 0
    private var nightHigh: Int = 0
    private var nightLow: Int = 0
    private var recordCount: Int = 0

    companion object {

        private const val DISPLAY_DAY_TYPE = "DISPLAY_DAY_TYPE"
        private const val END_DATE = "END_DATE"
        private const val FORMAT = "yyyyMMdd"
        /**
         * Start and end dates are Ints whose digits follow this pattern; LocalDate.parse throws on
         * any Int of another shape.
         */
        private val formatter = DateTimeFormatter.ofPattern(FORMAT)

        /**
         * Packs the variant and end date into the arguments, where the lazy properties read them
         * back.
         */
        fun newInstance(displayDayType: BloodPressureThanksType, endDate: Int): BloodPressureThanksDialog {
            return BloodPressureThanksDialog().apply {
                arguments = Bundle().apply {
                    putSerializable(DISPLAY_DAY_TYPE, displayDayType)
                    putInt(END_DATE, endDate)
                }
            }
        }
    }


    /**
     * The analytics screen name comes from the chosen variant.
     */
    override fun screenName(): String {
        return displayDayType.screenName
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = DialogBloodPressureResultBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val uid = getUid()
        // The install time falls back to -1 when none is saved; the result must still parse with
        // formatter below.
        startDate = CalendarUtil.dateAdd(
            WrapperShared(context).getLong("INSTALL_DATE_TIME_IN_MILLIS", -1), 0
        )
        // Counts both ends of the range, so an end date two days after the start gives day 3.
        val day = ChronoUnit.DAYS.between(
            LocalDate.parse(startDate.toString(), formatter),
            LocalDate.parse(endDate.toString(), formatter)
        ) + 1
        binding.titleText.text = getString(R.string.dialog_blood_pressure_header, day)

        val database = AppDatabase2(requireContext())

        // recordCount is the size of this full query, apart from the morning and night lists
        // averaged below.
        val pressures = database.getPressureData(uid, startDate, endDate)
        recordCount = pressures.size

        val pressuresMorning = database.getPressureMorning(uid, startDate, endDate)
        val pressureNight = database.getPressureNight(uid, startDate, endDate)

        val (startMonth, startDay) = createIntToDate(startDate)
        val (endMonth, endDay) = createIntToDate(endDate)
        binding.averageBloodPressureText.text = getString(
            R.string.dialog_blood_pressure_average_text,
            startMonth, startDay, endMonth, endDay
        )

        binding.morning.text = getAverageText(true, pressuresMorning)
        binding.night.text = getAverageText(false, pressureNight)

        binding.recordCountText.text = recordCount.toString()

        // Each variant logs its own share event before the chooser opens.
        binding.shareLayout.setOnClickPreListener {
            when (displayDayType) {
                BloodPressureThanksType.DAYS_3 -> {
                    ReportEvent.tap_3日間お疲れ様ダイアログ_レポートを共有する.sendLog()
                    PRAnalytics.getInstance().log("ユーザー操作", "3日目お疲れ様ダイアログ_共有", "")
                }

                BloodPressureThanksType.DAYS_5 -> {
                    ReportEvent.tap_5日間お疲れ様ダイアログ_レポートを共有する.sendLog()
                    PRAnalytics.getInstance().log("ユーザー操作", "5日目お疲れ様ダイアログ_共有", "")
                }

                BloodPressureThanksType.DAYS_7 -> {
                    ReportEvent.tap_7日間お疲れ様ダイアログ_レポートを共有する.sendLog()
                    PRAnalytics.getInstance().log("ユーザー操作", "7日目お疲れ様ダイアログ_共有", "")
                }

                BloodPressureThanksType.DAYS_11 -> {
                    ReportEvent.tap_11日間お疲れ様ダイアログ_レポートを共有する.sendLog()
                    PRAnalytics.getInstance().log("ユーザー操作", "11日目お疲れ様ダイアログ_共有", "")
                }
            }
            // The share text uses the averages stored by the getAverageText calls above.
            requireContext().createShareChooser(createShareText())
        }

        binding.close.setOnClickPreListener {
            // Pops the activity's top back stack entry rather than dismissing this fragment
            // directly.
            requireActivity().supportFragmentManager.popBackStack()
        }

        // Logs one display event for the current variant once the view is set up.
        when (displayDayType) {
            BloodPressureThanksType.DAYS_3 -> PRAnalytics.getInstance().log("ユーザー操作", "3日目お疲れ様ダイアログ_表示", "")
            BloodPressureThanksType.DAYS_5 -> PRAnalytics.getInstance().log("ユーザー操作", "5日目お疲れ様ダイアログ_表示", "")
            BloodPressureThanksType.DAYS_7 -> PRAnalytics.getInstance().log("ユーザー操作", "7日目お疲れ様ダイアログ_表示", "")
            BloodPressureThanksType.DAYS_11 -> PRAnalytics.getInstance().log("ユーザー操作", "11日目お疲れ様ダイアログ_表示", "")
        }
    }

    /**
     * Returns -1 when no LAST_UID is stored.
     */
    private fun getUid(): Int = requireContext().getSharedPreferences("Kouketsuatsu", Context.MODE_PRIVATE).getInt("LAST_UID", -1)

    private fun getAverageText(isMorning: Boolean, list: List<AppDatabase2.PressuresRangeModel>): String {
        // With no records, dashes are shown and the average fields are left unchanged.
        if (list.isEmpty()) {
            return "--- /---（mmHg）"
        }
        var totalHigh = 0
        var totalLow = 0
        for (i in list.indices) {
            totalHigh += list[i].high
            totalLow += list[i].low
        }
        // Integer division truncates: highs 121 and 124 give 245 / 2 = 122.
        val highAverage = totalHigh / list.size
        val lowAverage = totalLow / list.size
        // Side effect: keeps the averages for createShareText.
        if (isMorning) {
            morningHigh = highAverage
            morningLow = lowAverage
        } else {
            nightHigh = highAverage
            nightLow = lowAverage
        }

        // %3d pads each value to width 3, so 98 is shown with a leading space.
        return String.format("%3d / %3d（mmHg）", highAverage, lowAverage)
    }

    private fun createIntToDate(date: Int): Pair<Int, Int> {
        // Returns only (month, day) and drops the year; digits ending in 0305 give (3, 5).
        val localDate = LocalDate.parse(date.toString(), formatter)
        return Pair(localDate.monthValue, localDate.dayOfMonth)
    }

    /**
     * Builds the share message from the date range, the stored averages and recordCount. Call it
     * only after onViewCreated has filled them in.
     */
    private fun createShareText(): String {
        val (startMonth, startDay) = createIntToDate(startDate)
        val (endMonth, endDay) = createIntToDate(endDate)

        return "${startMonth}月" + "${startDay}日" + "〜" + "${endMonth}月" +
                "${endDay}日の血圧平均値は、\n" +
                "☀️朝　${morningHigh}/${morningLow}\n" +
                "\uD83C\uDF19晩　${nightHigh}/${nightLow}\n" +
                "✏\uFE0F血圧記録回数は${recordCount}回でした！\n" +
                "#血圧ノート @sampleaccount"
    }


}
