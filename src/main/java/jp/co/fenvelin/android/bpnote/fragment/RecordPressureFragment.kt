/*
 * Shows one blood-pressure reading of a given date so it can be added, edited or deleted, with a
 * child autofill panel that can fill in the three values. Arguments are read in onCreate.
 * onCreateView loads the user's morning and night ranges, then either the current time or the
 * stored reading, and then renders the range labels, the time and its sun or moon icon. The time
 * fields timeH and timeM are shared by the loader, the time picker and the save path. The range
 * fields are shared by the icon check and the settings-result listener. Saving and deleting write
 * through AppDatabase2, tell the calendar through Bus and fragment results, and pop the back
 * stack.
 */
package jp.co.fenvelin.android.bpnote.fragment

import android.app.AlertDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.SharedPreferences
import android.database.DatabaseUtils
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import jp.co.fenvelin.android.bpnote.R
import jp.co.fenvelin.android.bpnote.core.AppDatabase2
import jp.co.fenvelin.android.bpnote.core.WrapperShared
import jp.co.fenvelin.android.bpnote.core.dbBackup2
import jp.co.fenvelin.android.bpnote.databinding.FragmentRecordPressureBinding
import jp.co.fenvelin.android.bpnote.extensions.hideKeyboard
import jp.co.fenvelin.android.bpnote.extensions.setOnClickPreListener
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.EventParamKey
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.EventParamString
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.event.DBEvent
import jp.co.fenvelin.android.bpnote.model.CalendarUpdate
import jp.co.fenvelin.android.bpnote.utils.Bus
import jp.co.fenvelin.android.bpnote.utils.PressureUtil
import jp.co.fenvelin.android.bpnote.viewmodel.RecordPressureAutofillViewModel
import jp.co.fenvelin.android.bpnote.viewmodel.RecordUiState
import kotlinx.coroutines.launch
import org.threeten.bp.LocalDateTime

/**
 * 血圧記録画面(1回分の血圧・脈拍の追加／編集／削除)
 * 引数: DBID(新規は-1), COUNT(その日の何回目か), DATE(yyyyMMdd), isFloatingBtnTap, MoveRecordType
 */
@AndroidEntryPoint
class RecordPressureFragment : Hilt_RecordPressureFragment() {
    /**
     * Assigned in onCreateView; any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentRecordPressureBinding

    /**
     * -1 marks a new reading (see isNewRecord). Otherwise it is the _id of the row being edited,
     * matched in getRecordPressure and used as the key for update and delete.
     */
    private var dbId: Int = -1
    private var count: Int = 0
    /**
     * Date of the reading as a yyyyMMdd int, passed unchanged to the insert and to the per-date
     * query.
     */
    private var date: Int = 0
    private var isFloatingBtnTap: Boolean = false
    private var moveRecordType: MoveRecordType? = null

    /**
     * Morning start and end and night start and end, each as hour and minute. These defaults
     * (4:00-12:00 and 17:00-2:00) stay when the user has no saved row, and they match the defaults
     * in SettingMorningNightTimeFragment.
     */
    private var sMTimeH: Int = 4
    private var sMTimeM: Int = 0
    private var eMTimeH: Int = 12
    private var eMTimeM: Int = 0
    private var sNTimeH: Int = 17
    private var sNTimeM: Int = 0
    private var eNTimeH: Int = 2
    private var eNTimeM: Int = 0

    /**
     * Hour and minute of the reading. They are filled from the clock or from the stored row,
     * changed by the time picker, and written on save.
     */
    private var timeH: Int = 0
    private var timeM: Int = 0

    /**
     * Scoped to the host activity, so the instance outlives this fragment and is shared with any
     * fragment of the same activity that asks for the same type.
     */
    internal val viewModel: RecordPressureAutofillViewModel by activityViewModels()

    override fun screenName(): String = "血圧記録"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if the fragment was created without a bundle. Missing keys fall
        // back to the defaults, so an empty bundle opens a new reading for date 0.
        val args = requireArguments()
        this.dbId = args.getInt("DBID", -1)
        this.count = args.getInt("COUNT", 0)
        this.date = args.getInt("DATE", 0)
        this.isFloatingBtnTap = args.getBoolean("isFloatingBtnTap", false)
        // The safe cast yields null when the key is absent or holds another type. Null only skips
        // the GA4 detail event on save.
        this.moveRecordType = args.getSerializable("MoveRecordType") as? MoveRecordType
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = FragmentRecordPressureBinding.inflate(inflater, container, false)
        // Lets the data-bound layout observe LiveData with the view's lifecycle.
        binding.lifecycleOwner = viewLifecycleOwner

        // その日の何回目の記録か
        binding.pressureCount = count

        // 保存データから計測する時間を取得
        getMorningNightTime()

        // The ranges must be loaded before setPressureTime because the icon choice reads them. The
        // time must also be set, from the clock or from the DB, before setPressureTime renders it.
        if (isNewRecord()) {
            // 計測する時間の時刻を取得
            getLocalDateTime()
        } else {
            // 記録済みの血圧を取得
            getRecordPressure()
        }

        // 朝の時間帯、夜の時間帯を設定
        setMorningAndNightTime()

        // 計測する時間を設定
        setPressureTime()

        // 削除ボタンは記録済みの血圧のときだけ表示
        binding.deleteBtn.visibility = if (isNewRecord()) View.GONE else View.VISIBLE

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setListener()
        observeUiState()

        // After recreation the child fragment manager restores the autofill fragment by itself;
        // replacing only when there is no saved state avoids a second instance.
        if (savedInstanceState == null) {
            val autofillFragment = RecordPressureAutofillFragment()
            childFragmentManager
                .beginTransaction()
                .replace(R.id.record_autofill_view, autofillFragment)
                .addToBackStack(null)
                .commit()
        }
    }

    override fun onDetach() {
        super.onDetach()

        // カレンダーから開いた場合はカレンダーを更新
        if (isFloatingBtnTap) {
            // onDetach runs however the screen is left, so the refresh result is sent under
            // "calendar_update" even when nothing was saved.
            parentFragmentManager.setFragmentResult("calendar_update", bundleOf("update" to true))
        }
    }

    private fun isNewRecord(): Boolean = dbId == -1

    private fun getLastUid(): Int {
        // アプリ内ストレージ
        val preferences: SharedPreferences = requireContext()
            .getSharedPreferences("Kouketsuatsu", Context.MODE_PRIVATE)

        // Reads the user id from the same preferences file and key that the settings screen uses.
        // It is -1 when none has been stored, and that value is then passed to every query.
        return preferences.getInt("LAST_UID", -1)
    }

    // 朝の時間帯、夜の時間帯を取得
    private fun getMorningNightTime() {
        // Overwrites the eight range fields only when the user has a row. With no row, the earlier
        // values (the defaults on the first call) remain, which also applies when this reruns
        // after a settings change.
        val lastUid = getLastUid()

        // DBから値を取得
        val db = AppDatabase2(activity)
        db.GetMorningNightTime(lastUid).use {
            if (it.count > 0) {
                it.moveToFirst()
                sMTimeH = it.getInt(it.getColumnIndex("mor_start_time_h"))
                sMTimeM = it.getInt(it.getColumnIndex("mor_start_time_m"))
                eMTimeH = it.getInt(it.getColumnIndex("mor_end_time_h"))
                eMTimeM = it.getInt(it.getColumnIndex("mor_end_time_m"))
                sNTimeH = it.getInt(it.getColumnIndex("nig_start_time_h"))
                sNTimeM = it.getInt(it.getColumnIndex("nig_start_time_m"))
                eNTimeH = it.getInt(it.getColumnIndex("nig_end_time_h"))
                eNTimeM = it.getInt(it.getColumnIndex("nig_end_time_m"))
            }
        }
    }

    // 時刻を取得する
    private fun getLocalDateTime() {
        // 当日の時刻を取得
        val localTime = LocalDateTime.now()

        // クラス変数にセット
        timeH = localTime.hour
        // Seconds are dropped, so a new reading starts at the current hour and minute: 7:05:48
        // becomes 07:05.
        timeM = localTime.minute
    }

    // 記録済みの血圧を取得する
    private fun getRecordPressure() {
        val lastUid = getLastUid()

        // DBから値を取得
        val db = AppDatabase2(activity)
        // Loads every reading of this user on this date and walks the cursor until the row whose
        // _id equals dbId. If none matches, the fields stay empty and the time stays at 0:00.
        db.getRecordPressure(lastUid, date).use {
            if (it.moveToFirst()) {
                do {
                    if (it.getInt(it.getColumnIndex("_id")) == dbId) {
                        timeH = it.getInt(it.getColumnIndex("time_h"))
                        timeM = it.getInt(it.getColumnIndex("time_m"))
                        binding.highBloodPressureEdit.setText(it.getInt(it.getColumnIndex("high")).toString())
                        binding.lowBloodPressureEdit.setText(it.getInt(it.getColumnIndex("low")).toString())
                        binding.pulseEdit.setText(it.getInt(it.getColumnIndex("pulse")).toString())
                        break
                    }
                } while (it.moveToNext())
            }
        }
        db.close()
    }

    // 朝の時間帯、夜の時間帯を設定する
    private fun setMorningAndNightTime() {
        // Hours are unpadded and minutes are padded to two digits, so the defaults give
        // 朝4:00~12:00 and 夜17:00~2:00.
        val morningTime =
            "朝" + sMTimeH + ":" + String.format("%1\$02d", sMTimeM) + "~" + eMTimeH + ":" + String.format("%1\$02d", eMTimeM)

        val nightTime =
            "夜" + sNTimeH + ":" + String.format("%1\$02d", sNTimeM) + "~" + eNTimeH + ":" + String.format("%1\$02d", eNTimeM)

        binding.morningTime = morningTime
        binding.nightTime = nightTime
    }

    // 時刻を設定する
    private fun setPressureTime() {
        // 時刻を表記
        binding.pressureTime =
            String.format("%1\$02d", timeH) + ":" + String.format("%1\$02d", timeM)

        // 取得した時刻が朝か夜か判別
        val pressureTimeImageResId = getPressureTimeImageRes()
        // Null means the time is in neither range, and the icon is then hidden rather than left
        // showing an earlier image.
        binding.showPressureTimeImage = pressureTimeImageResId != null
        pressureTimeImageResId?.let { binding.measuredTimeImage.setImageResource(it) }
    }

    // 時刻が朝の時間帯なら太陽、夜の時間帯なら月のアイコンを返す
    @DrawableRes
    private fun getPressureTimeImageRes(): Int? {
        // Only the start and end hours decide the range: start minutes are not read, and the end
        // hour counts only at minute 0. With the defaults, 12:00 gets the sun, 12:30 gets no icon,
        // 01:30 gets the moon and 14:00 gets no icon.
        var imageId: Int? = null
        // When the hour lies in the morning span, the night branch is never tried, even if the
        // minute check then fails.
        if (sMTimeH <= timeH && timeH <= eMTimeH) {
            if (timeH != eMTimeH || timeM <= 0) {
                imageId = R.drawable.record_icon_sun
            }
        } else if ((sNTimeH <= timeH && timeH < 24) || (0 <= timeH && timeH <= eNTimeH)) {
            if (timeH != eNTimeH || timeM <= 0) {
                imageId = R.drawable.record_icon_moon
            }
        }
        return imageId
    }

    // イベントリスナーを設定
    private fun setListener() {
        // 戻るボタン選択時のリスナー
        binding.recordBtn.setOnClickPreListener {
            // Closes the keyboard before the previous screen returns.
            hideKeyboard()

            // Going back discards any edits; nothing is written.
            requireActivity().supportFragmentManager.popBackStack()
        }

        // 測定時間設定ボタン選択時のリスナー
        binding.measuredTimeText.setOnClickPreListener {

            // タイムピッカーを作成
            TimePickerDialog(
                requireContext(),
                { _, hourOfDay, minute ->
                    timeH = hourOfDay
                    // The picker opened at the current time fields in 24-hour mode. Both fields
                    // are set before setPressureTime so that it redraws the label and the sun or
                    // moon icon for the new time.
                    timeM = minute

                    // 時刻を設定
                    setPressureTime()
                },
                timeH,
                timeM,
                true
            ).show()
        }

        // 保存ボタン選択時のリスナー
        binding.saveBtn.setOnClickPreListener {
            // saveProcess returns early on invalid input, so the screen then stays open.
            hideKeyboard()

            // 保存処理
            saveProcess()
        }

        // 削除ボタン選択時のリスナー
        binding.deleteBtn.setOnClickPreListener {
            hideKeyboard()

            // Logged on tap, before the user confirms, so it also counts deletes that are then
            // cancelled.
            DBEvent.tap_数値記録画面_この血圧記録を削除する.sendLog()

            // Deletion runs only from the positive button. The negative button has no listener and
            // just closes the dialog.
            AlertDialog.Builder(requireActivity())
                .setMessage(R.string.family_delete_message)
                .setPositiveButton(R.string.family_delete_positive) { _, _ ->
                    // 削除処理
                    deleteProcess()
                }
                .setNegativeButton(R.string.family_delete_negative, null)
                .show()
        }

        // 時間帯設定ボタン選択時のリスナー
        binding.timeRangeView.setOnClickListener {
            this@RecordPressureFragment.hideKeyboard()

            val fragment = SettingMorningNightTimeFragment()
            // Added over R.id.content, not replaced, with a back-stack entry, so popping the
            // settings screen returns here with this fragment intact.
            requireActivity().supportFragmentManager.beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .add(R.id.content, fragment, "setting_morning_night_time")
                .addToBackStack("setting_morning_night_time")
                .commit()
        }
        // Registered on the activity's fragment manager because the settings screen is added there
        // and sends its result to its parentFragmentManager, which is that same manager. Tying it
        // to viewLifecycleOwner removes the listener when this view is destroyed.
        requireActivity().supportFragmentManager.setFragmentResultListener("setting_morning_night_time", viewLifecycleOwner) { requestKey, bundle ->
            if (requestKey == "setting_morning_night_time") {
                // getBoolean defaults to false, so a result without the key changes nothing.
                val shouldUpdateTimeRangeView = bundle.getBoolean("update_morning_night_time")
                if (shouldUpdateTimeRangeView) {
                    // 時間の再取得・再設定
                    getMorningNightTime()
                    // The ranges are reread from the DB first, and then the labels and the icon
                    // are redrawn in that order, since the icon depends on the new ranges.
                    setMorningAndNightTime()
                    setPressureTime()
                }
            }
        }
    }

    // 画面の状態を監視
    private fun observeUiState() {
        this.lifecycleScope.launch {
            // repeatOnLifecycle starts the given block each time the fragment reaches STARTED and
            // cancels it when the fragment falls below that state. It suspends, which is why it
            // runs inside launch.
            this@RecordPressureFragment.repeatOnLifecycle(
                Lifecycle.State.STARTED,
                RecordPressureFragmentObserveUiStateClosure1x1(this@RecordPressureFragment)
            )
        }
    }

    /**
     * Internal, so other code in the module can call it. Initial and Loading only toggle the
     * overlay and the spinner, BPValuesDetected fills the fields, and any other state is left to
     * the autofill child.
     */
    internal fun handleUiState(state: RecordUiState) {
        when (state) {
            is RecordUiState.Initial -> {
                binding.loadingOverlay.visibility = View.GONE
                binding.loadingIndicator.visibility = View.GONE
            }
            is RecordUiState.Loading -> {
                binding.loadingOverlay.visibility = View.VISIBLE
                binding.loadingIndicator.visibility = View.VISIBLE
            }
            is RecordUiState.BPValuesDetected -> {
                // 血圧、脈拍表示
                binding.lowBloodPressureEdit.setText(state.min?.toString() ?: "")
                // A null reading clears its field rather than keeping the old text. min goes to
                // the low field and max to the high field.
                binding.highBloodPressureEdit.setText(state.max?.toString() ?: "")
                binding.pulseEdit.setText(state.pulse?.toString() ?: "")
            }
            else -> {
                // 自動入力部品側で処理する
            }
        }
    }

    // 保存処理
    private fun saveProcess() {

        // フォームに入力された内容のチェック
        if (!PressureUtil.checkPressureEmpty(
                requireContext(),
                binding.highBloodPressureEdit.text.toString(),
                binding.lowBloodPressureEdit.text.toString(),
                binding.pulseEdit.text.toString()
            )
        ) return
        // The checks run in the order empty, high, low, pulse, and the save stops at the first one
        // that returns false; any message shown is up to PressureUtil.
        if (!PressureUtil.checkHighBloodPressure(
                requireContext(),
                binding.highBloodPressureEdit.text.toString()
            )) return
        if (!PressureUtil.checkLowBloodPressure(
                requireContext(),
                binding.lowBloodPressureEdit.text.toString()
            )) return
        if (!PressureUtil.checkPulse(requireContext(), binding.pulseEdit.text.toString())) return

        val lastUid = getLastUid()
        // toInt throws on non-numeric text; these lines run only after all four checks have
        // passed.
        val high = binding.highBloodPressureEdit.text.toString().toInt()
        val low = binding.lowBloodPressureEdit.text.toString().toInt()
        val pulse = binding.pulseEdit.text.toString().toInt()

        // GA4
        moveRecordType?.let {
            // Logged only when the screen was opened with a MoveRecordType argument.
            DBEvent.tap_カレンダー_血圧記録_保存.sendLog(listOf(EventParamString(EventParamKey.DETAIL, it.detailName)))
        }

        // データベースの操作
        val db = AppDatabase2(activity)
        if (isNewRecord()) {
            db.InsertRecord(lastUid, date, timeH, timeM, high, low, pulse, 0)

            // 血圧の総記録件数がマイルストーンに達したらアプリ内レビューを依頼する
            val totalPressureRecord = DatabaseUtils.queryNumEntries(db.readableDatabase, AppDatabase2.pressure)
            // queryNumEntries counts every row of the pressure table, including the row just
            // inserted. With a milestone of 10, for example, a total of 10 rows gives true.
            val isShowInAppReview = totalPressureRecord >=
                WrapperShared(requireContext()).getTotalPressureRecordMilestoneToShowInAppReview()
            // Closed only after the count, because queryNumEntries reads through this helper's
            // readable database.
            db.close()

            // Both events carry the hour of the reading, for example "7" for 07:05.
            val recordHour = listOf(EventParamString(EventParamKey.RECORD_HOUR, timeH.toString()))
            DBEvent.血圧記録_血圧.sendLog(recordHour)
            DBEvent.血圧記録_脈拍.sendLog(recordHour)

            //カレンダーの更新
            Bus.send(CalendarUpdate(isRecordPressureAdd = true))

            // Passes the review flag to CalendarFragment's listener under its request key.
            requireActivity().supportFragmentManager.setFragmentResult(
                CalendarFragment.REQUEST_KEY_RECORD_PRESSURE,
                bundleOf(CalendarFragment.KEY_IS_SHOW_IN_APP_REVIEW to isShowInAppReview)
            )
        } else {
            // The update is keyed by dbId and lastUid; the date is left as it was.
            db.updateRecord(timeH, timeM, high, low, pulse, dbId, lastUid)
            db.close()

            //カレンダーの更新
            Bus.send(CalendarUpdate(isRecordPressureUpdate = true))
        }

        // 記録画面の一覧を更新して戻る
        requireActivity().supportFragmentManager.setFragmentResult("list_update", Bundle())
        // Both paths send "list_update" and pop. Invalid input returned earlier and never reaches
        // this point.
        requireActivity().supportFragmentManager.popBackStack()
    }

    // 削除処理
    private fun deleteProcess() {
        val lastUid = getLastUid()

        // データベースの操作
        val db = AppDatabase2(activity)
        // Deletes by _id and uid with bound arguments, so a row with the same id under another uid
        // is kept.
        db.writableDatabase.delete(
            AppDatabase2.pressure,
            "_id = ? AND uid = ?",
            arrayOf(dbId.toString(), lastUid.toString())
        )
        db.close()
        // The backup records for the same id are removed after the main DB is closed.
        dbBackup2(requireActivity()).DeleteBackupRecords(dbId)

        //カレンダーの更新
        Bus.send(CalendarUpdate(isRecordPressureDelete = true))

        // 記録画面の一覧を更新して戻る
        requireActivity().supportFragmentManager.setFragmentResult("list_update", Bundle())
        requireActivity().supportFragmentManager.popBackStack()
    }
}
