/*
 * Shows a month calendar for the user stored under LAST_UID and, below it, a summary of the
 * selected day: blood-pressure readings grouped by the night column, weight, body fat,
 * temperature, the kusuri and tsuin entries, sleep and memo, all read from AppDatabase2.
 * selectedDate and displayMonth are the shared state; cell taps and the month buttons change them,
 * and setCalendarView and showDataArea redraw from them. Records written elsewhere reach this
 * screen in two steps: a CalendarUpdate event on Bus only sets flags, and a later calendar_update
 * fragment result turns those flags into a redraw or an in-app message trigger. Screens for adding
 * records are added on top of the activity's R.id.content with addToBackStack, and an in-app
 * review is offered once that back stack is empty again.
 */
package jp.co.fenvelin.android.bpnote.fragment

import android.content.Context
import android.content.SharedPreferences
import android.database.Cursor
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar
import jp.co.fenvelin.android.bpnote.R
import jp.co.fenvelin.android.bpnote.core.AppDatabase2
import jp.co.fenvelin.android.bpnote.core.WrapperShared
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.event.CalendarEvent
import jp.co.fenvelin.android.bpnote.lib.core.PRAnalytics
import jp.co.fenvelin.android.bpnote.model.CalendarUpdate
import jp.co.fenvelin.android.bpnote.model.RecordTbl
import jp.co.fenvelin.android.bpnote.receive.ReportPushType
import jp.co.fenvelin.android.bpnote.utils.Bus
import jp.co.fenvelin.android.bpnote.utils.CalendarUtil
import jp.co.fenvelin.android.bpnote.utils.InAppReview
import jp.co.fenvelin.android.bpnote.utils.Logger
import jp.co.fenvelin.android.bpnote.utils.NumberUtil
import jp.co.fenvelin.android.bpnote.utils.registerInBus
import jp.co.fenvelin.android.bpnote.view.CalendarView

/**
 * Hilt entry point holding the calendar tab; view fields are bound in onCreateView and stay
 * lateinit or nullable until then, so no drawing method may run before onCreateView.
 */
@AndroidEntryPoint
class CalendarFragment : Hilt_CalendarFragment() {
    private lateinit var uname: TextView
    private lateinit var morning: TextView
    private lateinit var night: TextView
    private var other1: TextView? = null
    private var other2: TextView? = null
    private lateinit var month: TextView
    private lateinit var calendarView: CalendarView
    private lateinit var selectedDate: String
    private lateinit var displayMonth: String
    private var listOtherLayout: LinearLayout? = null
    private var listOther: TextView? = null
    private var sleep: TextView? = null
    private var sleepFeeling: TextView? = null
    private var sleepFeelingImage: ImageView? = null
    private var memo: TextView? = null
    /**
     * Tip balloon next to the floating record button; it is hidden for good once
     * floating_button_tips is true in the Kouketsuatsu preferences.
     */
    private lateinit var hukidashi: LinearLayout
    /**
     * Set from a Bus event in setEventRegister and only acted on, then cleared, when the
     * calendar_update fragment result arrives.
     */
    private var isCalendarUpdate = false
    /**
     * Set when a reading was added or updated; consumed by the calendar_update listener to fire
     * the ketsuatsu_after_calendar in-app messaging event once.
     */
    private var isRecordPressureUpdate = false
    /**
     * Filled from the REQUEST_KEY_RECORD_PRESSURE fragment result and read by
     * onBackStackChangedListener to decide whether to show the in-app review.
     */
    internal var isShowInAppReview = false

    companion object {
        const val REQUEST_KEY_RECORD_PRESSURE = "request_key_record_pressure"
        const val KEY_IS_SHOW_IN_APP_REVIEW = "key_is_show_in_app_review"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Subscribing in onCreate rather than onCreateView keeps the flags updating while the view
        // is destroyed, so changes made on other screens are not lost.
        setEventRegister()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes setEventRegister; the subscription lives for the whole fragment, not just its
        // view.
        Bus.unregister(this)
        activity?.let {
            // Must remove the same listener instance added in onViewCreated, which is why it is
            // held in a property.
            it.supportFragmentManager.removeOnBackStackChangedListener(onBackStackChangedListener)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        PRAnalytics.getInstance().log(getString(R.string.calendar_title))
        // Inflated with a null parent, so the root's layout params from XML are not applied by the
        // container.
        val view: View = inflater.inflate(R.layout.fragment_calendar, null)
        setKeyListener(view)

        uname = view.findViewById(R.id.uname)
        morning = view.findViewById(R.id.morning)
        night = view.findViewById(R.id.night)
        listOtherLayout = view.findViewById(R.id.list_other_layout)
        listOther = view.findViewById(R.id.list_other)
        other1 = view.findViewById(R.id.other1)
        other2 = view.findViewById(R.id.other2)
        sleep = view.findViewById(R.id.sleep)
        sleepFeeling = view.findViewById(R.id.sleep_feeling)
        sleepFeelingImage = view.findViewById(R.id.sleep_feeling_image)
        memo = view.findViewById(R.id.memo)
        hukidashi = view.findViewById(R.id.hukidashi)
        month = view.findViewById(R.id.month)
        calendarView = view.findViewById(R.id.calendar)

        // 初期表示はシステムの日付
        val cal = Calendar.getInstance()
        // selectedDate is today's date string; showDataArea and the record screens later parse it
        // with toInt, so the format from CalendarUtil.getStringDate has to stay digits only.
        selectedDate = CalendarUtil.getStringDate(cal)
        // Persisted so other code can read the current calendar selection from the
        // CALENDAR_SELECTED_DATE key.
        WrapperShared(requireContext()).saveString("CALENDAR_SELECTED_DATE", selectedDate)
        // Moving to day 1 and round-tripping through the string form makes displayMonth the first
        // of the current month, the anchor that the month buttons add or subtract whole months
        // from.
        cal[Calendar.DAY_OF_MONTH] = 1
        cal.timeInMillis = CalendarUtil.getTimeInMillis(CalendarUtil.getStringDate(cal.timeInMillis))
        displayMonth = CalendarUtil.getStringDate(cal)

        // データ表示部分タップ
        view.findViewById<View>(R.id.data_area).setOnClickListener {
            CalendarEvent.tap_カレンダー_下部分.sendLog()
            PRAnalytics.getInstance().log("ユーザー操作", "記録はありません_タップ", "")
            // Opens RecordFragment for selectedDate, passing which control caused the move.
            toRecord(MoveRecordType.DATA_AREA_TAP)
        }

        // 日付選択
        calendarView.setOnCellClickListener { date: String ->
            if (selectedDate == date) {
                // 日付をもう一度押したら記録画面へ遷移
                toRecord(MoveRecordType.CALENDAR_DATE_TAP)
            } else {
                selectedDate = date
                WrapperShared(requireContext()).saveString("CALENDAR_SELECTED_DATE", selectedDate)
                showDataArea()
            }
        }

        // 前月ボタン
        view.findViewById<View>(R.id.left).setOnClickListener {
            // Rebuilds a Calendar from displayMonth, which is always a first of month, so
            // subtracting one month cannot spill into another month through day overflow.
            val cal = Calendar.getInstance()
            cal.timeInMillis = CalendarUtil.getTimeInMillis(displayMonth)
            cal.add(Calendar.MONTH, -1)
            displayMonth = CalendarUtil.getStringDate(cal)
            month.text = CalendarUtil.getDisplayMonth(displayMonth)
            calendarView.set(displayMonth)
            // Re-selecting keeps the highlighted date even when it falls outside the newly shown
            // month; the summary still shows selectedDate, not a day of the new month.
            calendarView.select(selectedDate)
            showUname()
            showDataArea()
        }

        // 翌月ボタン
        view.findViewById<View>(R.id.right).setOnClickListener {
            // Same as the previous-month handler but one month forward.
            val cal = Calendar.getInstance()
            cal.timeInMillis = CalendarUtil.getTimeInMillis(displayMonth)
            cal.add(Calendar.MONTH, 1)
            displayMonth = CalendarUtil.getStringDate(cal)
            month.text = CalendarUtil.getDisplayMonth(displayMonth)
            calendarView.set(displayMonth)
            calendarView.select(selectedDate)
            showUname()
            showDataArea()
        }

        // 記録ボタン
        view.findViewById<View>(R.id.record).setOnClickListener {
            CalendarEvent.tap_カレンダー_右上記録ボタン.sendLog()
            PRAnalytics.getInstance().log("ユーザー操作", "ナビ記録ボタン_タップ", "")
            toRecord(MoveRecordType.HEADER_TAP)
        }

        // フロート血圧記録ボタン
        val pref = requireContext().getSharedPreferences("Kouketsuatsu", Context.MODE_PRIVATE)
        view.findViewById<View>(R.id.ketsuatsu_kiroku).setOnClickListener {
            CalendarEvent.tap_カレンダー_フロート血圧記録ボタン.sendLog()
            PRAnalytics.getInstance().log("ユーザー操作", "フロート血圧記録_タップ", "")
            // Opens RecordPressureFragment for selectedDate and tags the move as a floating-button
            // tap.
            toKetsuatsuKiroku(isFloatingTap = true)
            hukidashi.visibility = View.INVISIBLE

            // Writing the flag here makes setCalendarView keep the balloon hidden on every later
            // resume.
            pref.edit().apply {
                putBoolean("floating_button_tips", true)
                apply()
            }
        }
        // Tapping the balloon itself dismisses it permanently in the same way as using the button.
        hukidashi.setOnClickListener {
            hukidashi.visibility = View.INVISIBLE

            pref.edit().apply {
                putBoolean("floating_button_tips", true)
                apply()
            }
        }

        // バージョンアップ通知
        if (pref.getBoolean("isAppUpdateNotify", true)) {
            pref.edit().putBoolean("isAppUpdateNotify", false).apply()
            requireActivity().supportFragmentManager.beginTransaction()
                .add(R.id.content, RegisterScreenAboutFragment.newInstance())
                .addToBackStack(null)
                .commit()
        }

        // Registered on the activity's fragment manager and bound to viewLifecycleOwner, so a
        // result is delivered only while this view exists and the listener is dropped with it.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "calendar_update",
            viewLifecycleOwner
        ) { _, _ ->
            if (this@CalendarFragment.view != null) {
                if (isCalendarUpdate) {
                    setCalendarView()
                    isCalendarUpdate = false
                }
                if (isRecordPressureUpdate) {
                    isRecordPressureUpdate = false
                    // Fired only after a reading was added or updated, and the flag is cleared
                    // first so the event fires once per change.
                    FirebaseInAppMessaging.getInstance()
                        .triggerEvent("ketsuatsu_after_calendar")
                }
            }
        }
        return view
    }

    private fun setEventRegister() {
        // ofType filters Bus to CalendarUpdate events; both the observable and the subscription
        // are handled as nullable, so nothing is registered if Bus yields none.
        val observable = Bus.bus.ofType(CalendarUpdate::class.java)
        val subscription = observable?.subscribe { event ->
            if (event.isUpdate) {
                isCalendarUpdate = true
            }
            if (event.isRecordPressureAdd || event.isRecordPressureUpdate) {
                isRecordPressureUpdate = true
            }
        }
        // Ties the subscription to this fragment so Bus.unregister in onDestroy can dispose it.
        subscription?.registerInBus(this)
    }

    private fun setKeyListener(view: View) {
        view.isFocusable = true
        view.isFocusableInTouchMode = true
        // Gives the root view focus so key events reach it first.
        view.requestFocus()
        // Returning false marks each key as not handled, so it passes on to the rest of the normal
        // key handling, back included.
        view.setOnKeyListener { _: View?, _: Int, _: KeyEvent? ->
            // 全てのキーで反応しない
            false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //通知用のパラメータが含まれていたら計測画面を表示
        val isFromNotify = arguments?.getBoolean(ReportPushType.MEASUREMENT_TIME.name, false) ?: false
        Logger.d("### 血圧の計測時刻お知らせ通知経由:[$isFromNotify]  ###")
        if (isFromNotify) {
            // Opens the reading screen straight away without the floating tag, so the notification
            // lands on data entry rather than the calendar.
            toKetsuatsuKiroku(isFloatingTap = false)
        }

        activity?.let {
            it.supportFragmentManager.addOnBackStackChangedListener(onBackStackChangedListener)
        }
        // Registered with this fragment as lifecycle owner on parentFragmentManager, so only
        // results sent through that manager reach it.
        parentFragmentManager.setFragmentResultListener(
            REQUEST_KEY_RECORD_PRESSURE,
            this
        ) { _, bundle ->
            isShowInAppReview = bundle.getBoolean(KEY_IS_SHOW_IN_APP_REVIEW)
        }
    }

    /**
     * Full redraw from the current displayMonth and selectedDate: month label, calendar grid, user
     * name, day summary and balloon visibility.
     */
    private fun setCalendarView() {
        month.text = CalendarUtil.getDisplayMonth(displayMonth)
        calendarView.set(displayMonth)
        calendarView.select(selectedDate)
        showUname()
        showDataArea()
        val pref: SharedPreferences = requireContext().getSharedPreferences("Kouketsuatsu", Context.MODE_PRIVATE)
        // showDataArea above may already have set floating_button_tips to true when the selected
        // day has readings, so the balloon is hidden in that case as well.
        if (pref.getBoolean("floating_button_tips", false)) {
            hukidashi.visibility = View.INVISIBLE
        } else {
            hukidashi.visibility = View.VISIBLE
        }
    }

    override fun onResume() {
        super.onResume()
        // Redrawing on every resume keeps the screen current after returning from any pushed
        // screen, independent of the calendar_update flags.
        setCalendarView()
    }

    override fun onStart() {
        super.onStart()
        // お目標値バージョンアップ通知
        val pref = requireContext().getSharedPreferences("Kouketsuatsu", Context.MODE_PRIVATE)
        // First-start flag defaulting to true; it is cleared with a synchronous commit before the
        // dialog is shown, so the NewInfoDialogFragment appears once.
        if (pref.getBoolean("pressure_version_up", true)) {
            val editor = pref.edit()
            editor.putBoolean("pressure_version_up", false)
            editor.commit()
            val newInfoDialogFragment = NewInfoDialogFragment()
            newInfoDialogFragment.show(parentFragmentManager, "init_mokuhyo")
        }
    }

    private fun showUname() {
        val shared = requireContext().getSharedPreferences("Kouketsuatsu", Context.MODE_PRIVATE)
        // -1 is the fallback when no user has been stored; selectUserById is given that id
        // unchanged.
        val uid = shared.getInt("LAST_UID", -1)
        val user = AppDatabase2(activity).selectUserById(uid)
        // Appends the R.string.uname text directly after the user's uname with no separator.
        uname.text = String.format("%s%s", user.uname, resources.getString(R.string.uname))
    }

    private fun showDataArea() {
        val shared = requireContext().getSharedPreferences("Kouketsuatsu", Context.MODE_PRIVATE)
        // Readings and other records for the day are looked up by the LAST_UID user and
        // selectedDate parsed as an Int.
        val uid = shared.getInt("LAST_UID", -1)
        val db = AppDatabase2(activity)
        val cursor = db.getRecordPressure(uid, selectedDate.toInt())
        var numrows = 0
        if (cursor != null) {
            // A null cursor is treated as zero rows and goes to the placeholder branch.
            numrows = cursor.count
        }
        val morningTxt: String
        val nightTxt: String
        var otherTxt: String
        if (numrows > 0) {
            val pref: SharedPreferences = requireContext().getSharedPreferences("Kouketsuatsu", Context.MODE_PRIVATE)
            val editor = pref.edit()
            // Any reading on the selected day marks the floating button tip as seen, so the
            // balloon is hidden on the next setCalendarView.
            editor.putBoolean("floating_button_tips", true)
            editor.commit()
            var morningCount = 0
            var nightCount = 0
            var otherCount = 0
            cursor.moveToFirst()
            var morningString = ""
            var nightString = ""
            var otherString = ""
            // Walks every row once, appending each reading to the morning, night or other text
            // according to its night column.
            for (n in 0 until numrows) {
                //データ取得
                val _id = cursor.getInt(cursor.getColumnIndex("_id"))
                var high = cursor.getInt(cursor.getColumnIndex("high"))
                var low = cursor.getInt(cursor.getColumnIndex("low"))
                var pulse = cursor.getInt(cursor.getColumnIndex("pulse"))
                val date = cursor.getInt(cursor.getColumnIndex("date"))
                val time_h = cursor.getInt(cursor.getColumnIndex("time_h"))
                val time_m = cursor.getInt(cursor.getColumnIndex("time_m"))
                val night = cursor.getInt(cursor.getColumnIndex("night"))
                // Zero or negative values are blank in the line; for example high 120, low 0,
                // pulse 70 gives 120/ followed by the unit, then 70 and its unit.
                val highStr = if (high > 0) high.toString() else ""
                val lowStr = if (low > 0) low.toString() else ""
                val pulseStr = if (pulse > 0) pulse.toString() else ""

                //表示内容
                when (night) {
                    // night 0 is a morning reading; every count above 0 means an earlier entry
                    // exists, so a line break is added before the next entry is appended.
                    0 -> {
                        if (morningCount != 0) {
                            morningString = """
                                $morningString
                                """.trimIndent() + "\n"
                        }
                        morningString += String.format(
                            "%s %s/%s %s %s %s",
                            resources.getString(R.string.calendar_morning),
                            highStr,
                            lowStr,
                            resources.getString(R.string.ketsuatsu_unit_2),
                            pulseStr,
                            resources.getString(R.string.myaku_unit_2)
                        )
                        morningCount++
                    }
                    // night 1 is an evening reading, joined the same way as morning.
                    1 -> {
                        if (nightCount != 0) {
                            nightString = """
                                $nightString
                                """.trimIndent() + "\n"
                        }
                        nightString += String.format(
                            "%s %s/%s %s %s %s",
                            resources.getString(R.string.calendar_night),
                            highStr,
                            lowStr,
                            resources.getString(R.string.ketsuatsu_unit_2),
                            pulseStr,
                            resources.getString(R.string.myaku_unit_2)
                        )
                        nightCount++
                    }
                    else -> {
                        if (otherCount != 0) {
                            otherString = """
                                $otherString
                                """.trimIndent() + "\n"
                        }
                        otherString += String.format(
                            "%s %s/%s %s %s %s",
                            resources.getString(R.string.calendar_other),
                            highStr,
                            lowStr,
                            resources.getString(R.string.ketsuatsu_unit_2),
                            pulseStr,
                            resources.getString(R.string.myaku_unit_2)
                        )
                        otherCount++
                    }
                }
                cursor.moveToNext()
            }
            // The cursor is closed only in this branch; the branch with no rows does not reach
            // this line.
            cursor.close()
            morningTxt = morningString
            nightTxt = nightString
            otherTxt = otherString
        } else {
            // With no rows, morning and night show dash placeholders and the other section is left
            // empty so it is hidden below.
            morningTxt = String.format(
                "%s %s/%s %s %s %s",
                resources.getString(R.string.calendar_morning),
                "-",
                "-",
                resources.getString(R.string.ketsuatsu_unit_2),
                "-",
                resources.getString(R.string.myaku_unit_2)
            )
            nightTxt = String.format(
                "%s %s/%s %s %s %s",
                resources.getString(R.string.calendar_night),
                "-",
                "-",
                resources.getString(R.string.ketsuatsu_unit_2),
                "-",
                resources.getString(R.string.myaku_unit_2)
            )
            otherTxt = ""
        }
        var newMorningText = morningTxt
        var newNightText = nightTxt
        var newOtherText = otherTxt

        // 表示文字列が空の場合は整形する。
        if (newMorningText == "") {
            newMorningText = String.format(
                "%s %s/%s %s %s %s",
                resources.getString(R.string.calendar_morning),
                "-",
                "-",
                resources.getString(R.string.ketsuatsu_unit_2),
                "-",
                resources.getString(R.string.myaku_unit_2)
            )
        }
        if (newNightText == "") {
            newNightText = String.format(
                "%s %s/%s %s %s %s",
                resources.getString(R.string.calendar_night),
                "-",
                "-",
                resources.getString(R.string.ketsuatsu_unit_2),
                "-",
                resources.getString(R.string.myaku_unit_2)
            )
        }

        morning.text = newMorningText
        night.text = newNightText
        if (newOtherText == "") {
            // GONE rather than INVISIBLE so the empty other section takes no space.
            listOtherLayout!!.visibility = View.GONE
        } else {
            listOtherLayout!!.visibility = View.VISIBLE
            listOther!!.text = newOtherText
        }

        // 体重や薬、通院などの記録を取得
        var weight = 0f
        var shibou = 0f
        var record: RecordTbl? = null

        record = db.selectRecordById(uid, selectedDate.toInt())
        // Index 0 of the kusuri and tsuin arrays is the text used when no record exists for the
        // day.
        var kusuri = resources.getStringArray(R.array.kusuri)[0]
        var tsuin = resources.getStringArray(R.array.tsuin)[0]
        var memoStr = ""
        var sleepTime = -1f
        var sleepFeelingInt = -1
        if (record != null) {
            //データあり
            weight = 0f
            shibou = 0f
            // -1 is the stored no-value marker; it is turned into 0 here, and 0 is what prints a
            // dash below.
            if (record.weight != -1f) {
                weight = record.weight
            }
            if (record.bodyFat != -1f) {
                shibou = record.bodyFat
            }
            // medicine and doctor are used as array indexes directly, so they must lie within the
            // bounds of the kusuri and tsuin arrays.
            kusuri = resources.getStringArray(R.array.kusuri)[record.medicine]
            tsuin = resources.getStringArray(R.array.tsuin)[record.doctor]
            memoStr = record.memo
            sleepTime = if (record.sleepTime == -1f) -1f else record.sleepTime
            val tmpSleepFeeling: Int = record.sleepFeeling
            // Both branches yield the stored value; -1, like 0, makes the sleep feeling views
            // invisible below.
            sleepFeelingInt = if (tmpSleepFeeling == -1) -1 else record.sleepFeeling
        } else {
            // データなし
        }

        var temp = 0f
        val bodyTempData = db.selectBodyTempById(uid, selectedDate.toInt())
        // A missing temperature row and a stored -1 both leave temp at 0, which prints a dash.
        if (bodyTempData != null && bodyTempData.temp != -1f) {
            temp = bodyTempData.temp
        }

        // 体重・体脂肪・体温の表示
        other1!!.text = String.format(
            "%s %s %s %s %s %s %s %s %s",
            resources.getString(R.string.calendar_weight),
            if (weight == 0f) "-" else NumberUtil.floatToString(weight),
            resources.getString(R.string.weight_unit_2),
            resources.getString(R.string.calendar_shibou),
            if (shibou == 0f) "-" else NumberUtil.floatToString(shibou),
            resources.getString(R.string.shibou_unit_2),
            resources.getString(R.string.calendar_temp),
            if (temp == 0f) "-" else NumberUtil.floatToString(temp),
            resources.getString(R.string.temp_unit_2)
        )
        // Two spaces separate the kusuri part from the tsuin part in the line.
        other2!!.text = java.lang.String.format(
            "%s %s  %s %s",
            resources.getString(R.string.calendar_kusuri),
            kusuri,
            resources.getString(R.string.calendar_tsuin),
            tsuin
        )

        // 睡眠の表示
        sleep!!.text = getString(R.string.sleep_time, if (sleepTime == -1.toFloat()) "-" else NumberUtil.floatToString(sleepTime))
        // Values 1 to 5 choose the label and icon; 0 or below hides both views, and a value above
        // 5 makes them visible without setting new text or image.
        if (sleepFeelingInt <= 0) {
            sleepFeeling!!.visibility = View.INVISIBLE
            sleepFeelingImage!!.visibility = View.INVISIBLE
        } else {
            sleepFeeling!!.visibility = View.VISIBLE
            sleepFeelingImage!!.visibility = View.VISIBLE

            when (sleepFeelingInt) {
                1 -> {
                    sleepFeeling!!.text = getString(R.string.sleep_feeling_very_good)
                    sleepFeelingImage!!.setImageResource(R.drawable.ryoukou_icon_off)
                }
                2 -> {
                    sleepFeeling!!.text = getString(R.string.sleep_feeling_good)
                    sleepFeelingImage!!.setImageResource(R.drawable.yoi_icon_off)
                }
                3 -> {
                    sleepFeeling!!.text = getString(R.string.sleep_feeling_normal)
                    sleepFeelingImage!!.setImageResource(R.drawable.hutsuu_icon_off)
                }
                4 -> {
                    sleepFeeling!!.text = getString(R.string.sleep_feeling_bad)
                    sleepFeelingImage!!.setImageResource(R.drawable.yuutsu_icon_off)
                }
                5 -> {
                    sleepFeeling!!.text = getString(R.string.sleep_feeling_very_bad)
                    sleepFeelingImage!!.setImageResource(R.drawable.warui_icon_off)
                }
            }
        }


        // メモの表示
        memo!!.text = memoStr
    }

    /**
     * Used by in-fragment taps; the MoveRecordType is added so RecordFragment can tell which
     * control opened it.
     */
    private fun toRecord(type: MoveRecordType) {
        val bundle = Bundle()
        bundle.putString("Date", selectedDate)
        bundle.putSerializable("MoveRecordType", type)
        moveToRecordFragment(bundle)
    }

    /**
     * Held as a property so the identical instance can be added in onViewCreated and removed in
     * onDestroy.
     */
    private val onBackStackChangedListener = FragmentManager.OnBackStackChangedListener {
        // Back stack changes can arrive after the fragment is detached, when activity-bound work
        // must not run.
        if (!isAdded) return@OnBackStackChangedListener

        activity?.let {
            // A count of 0 means every screen pushed over the calendar has been popped, so the
            // review is offered only once the user is back on this screen.
            if (it.supportFragmentManager.backStackEntryCount == 0) {
                if (isShowInAppReview) {
                    val inAppReview = InAppReview(it)
                    // The callback gets both this fragment and the activity.
                    val inAppReviewCallback = CalendarFragmentOnBackStackChangedListenerClosure1x1x1(this, it)
                    inAppReview.show(inAppReviewCallback)
                }
            }
        }
    }

    /**
     * 記録画面へ遷移
     */
    fun toRecord() {
        val bundle = Bundle()
        bundle.putString("Date", selectedDate)
        moveToRecordFragment(bundle)
    }

    private fun moveToRecordFragment(args: Bundle) {
        val fragment = RecordFragment()
        fragment.arguments = args
        // Added on top of R.id.content rather than replacing it, so this fragment stays alive and
        // gets a back stack change when the record screen is popped.
        requireActivity().supportFragmentManager.beginTransaction()
                .add(R.id.content, fragment, "record")
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .addToBackStack(null)
                .commit()
    }

    /**
     * selectedDate here shadows the property; when null the property value is used for both the
     * row count and the DATE argument.
     */
    private fun toKetsuatsuKiroku(selectedDate: String? = null, isFloatingTap: Boolean) {
        val shared = requireContext().getSharedPreferences("Kouketsuatsu", Context.MODE_PRIVATE)
        val uid = shared.getInt("LAST_UID", -1)
        val cursor: Cursor = AppDatabase2(context).getRecordPressure(uid, selectedDate?.toInt() ?: this.selectedDate.toInt())
        // The count of the day's existing readings only sizes COUNT; for example two existing
        // readings give COUNT 3, and DBID -1 marks a new entry.
        val count = cursor.count
        cursor.close()
        val args = Bundle()
        args.putInt("DBID", -1)
        args.putInt("COUNT", count + 1)
        args.putInt("DATE", (selectedDate ?: this.selectedDate).toInt())
        // isFloatingBtnTap is set to true on every call; only MoveRecordType depends on
        // isFloatingTap.
        args.putBoolean("isFloatingBtnTap", true)
        if (isFloatingTap) args.putSerializable("MoveRecordType", MoveRecordType.FLOATING)
        val fragment = RecordPressureFragment()
        fragment.arguments = args
        // The tag record_pressure_from_tab lets this instance be found again through the
        // activity's fragment manager.
        requireActivity().supportFragmentManager.beginTransaction()
            .add(R.id.content, fragment, "record_pressure_from_tab")
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            .addToBackStack(null)
            .commit()
    }


    /**
     * Fixed screen name, returned through the screenName override.
     */
    override fun screenName(): String? {
        return "カレンダー"
    }
}
