/*
 * Shows the blood-pressure entry step of initial setup. It loads the user's morning and night time
 * ranges from the database, stamps the current time as the measurement time, and marks that time
 * with a sun or moon icon when it falls in a range. A child autofill fragment and the
 * activity-scoped view model feed detected values into the edit fields through handleUiState.
 * Completing validates the three fields, inserts one record for the stored LAST_UID and date, and
 * replaces the screen with HomeFragment; skipping or pressing back goes home without saving. The
 * range fields must be read before the labels and icon are built, and they are reread when the
 * range settings screen reports a change.
 */
package jp.co.fenvelin.android.bpnote.fragment.init

import android.app.TimePickerDialog
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import jp.co.fenvelin.android.bpnote.R
import jp.co.fenvelin.android.bpnote.core.AppDatabase2
import jp.co.fenvelin.android.bpnote.databinding.FragmentSecondInitBinding
import jp.co.fenvelin.android.bpnote.extensions.hideKeyboard
import jp.co.fenvelin.android.bpnote.extensions.setOnClickPreListener
import jp.co.fenvelin.android.bpnote.fragment.HomeFragment
import jp.co.fenvelin.android.bpnote.fragment.RecordPressureAutofillFragment
import jp.co.fenvelin.android.bpnote.fragment.SettingMorningNightTimeFragment
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.event.InitEvent
import jp.co.fenvelin.android.bpnote.lib.core.PRAnalytics
import jp.co.fenvelin.android.bpnote.utils.CalendarUtil
import jp.co.fenvelin.android.bpnote.utils.PressureUtil
import jp.co.fenvelin.android.bpnote.viewmodel.RecordPressureAutofillViewModel
import jp.co.fenvelin.android.bpnote.viewmodel.RecordUiState
import kotlinx.coroutines.launch
import org.threeten.bp.LocalDateTime

@AndroidEntryPoint
class SecondInitFragment : Hilt_SecondInitFragment() {
    private lateinit var binding: FragmentSecondInitBinding

    /**
     * Day value saved with the record. It comes from saved state when the fragment is recreated,
     * otherwise from the DATE argument (0 if absent), and is written back in onSaveInstanceState.
     */
    private var date: Int = 0

    /**
     * Morning (sM/eM) and night (sN/eN) range bounds as hour and minute. These defaults stay in
     * effect when the database has no row for the user; the default night range 17:00~2:00 wraps
     * past midnight.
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
     * Measurement time shown on screen and saved with the record. It starts as the current time
     * and is changed by the time picker.
     */
    private var timeH: Int = 0
    private var timeM: Int = 0

    /**
     * Scoped to the host activity, so any fragment of that activity asking for this view model
     * type gets this same instance.
     */
    internal val viewModel: RecordPressureAutofillViewModel by activityViewModels()

    override fun screenName(): String = "血圧記録(初期設定)"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.date = savedInstanceState?.getInt("DATE")
            ?: requireArguments().getInt("DATE", 0)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {


        // The binding must exist before the helpers below run. They run in order: ranges from the
        // database, then the current time, then the range labels, then the time text and icon,
        // because the last two read the fields the first two fill.
        binding = FragmentSecondInitBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner

        PRAnalytics.getInstance().log("ユーザー操作", "初期設定_血圧記録_表示", "")

        // 保存データから計測する時間を取得
        getMorningNightTime()

        // 計測する時間の時刻を取得
        getLocalDateTime()

        // 朝の時間帯、夜の時間帯を設定
        setMorningAndNightTime()

        // 計測する時間を設定
        setPressureTime()

        return binding.root
    }

    // 日付を保存
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("DATE", this.date)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setListener()
        observeUiState()

        // After recreation the child fragment manager restores the autofill fragment itself, so
        // adding it only on a fresh start keeps a single instance.
        if (savedInstanceState == null) {
            val autofillFragment = RecordPressureAutofillFragment()
            childFragmentManager
                .beginTransaction()
                .replace(R.id.first_record_autofill_view, autofillFragment)
                .addToBackStack(null)
                .commit()
        }
    }

    // 朝の時間帯、夜の時間帯を取得
    private fun getMorningNightTime() {
        // アプリ内ストレージ
        val preferences: SharedPreferences = requireContext()
            .getSharedPreferences("Kouketsuatsu", Context.MODE_PRIVATE)

        // With no stored uid the lookup uses -1. When the query returns no rows the range fields
        // keep their current values: the defaults on first load, or the previous values on a
        // reload.
        val lastUid = preferences.getInt("LAST_UID", -1)

        // DBから値を取得
        val db = AppDatabase2(activity)
        // use closes the cursor even when reading a column throws.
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
        timeM = localTime.minute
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
        // The time text pads both parts, so 9:05 shows as 09:05. When the time is in neither range
        // the flag is set false and no image resource is applied.
        binding.showPressureTimeImage = pressureTimeImageResId != null
        pressureTimeImageResId?.let { binding.measuredTimeImage.setImageResource(it) }
    }

    // 時刻が朝の時間帯なら太陽、夜の時間帯なら月のアイコンを返す
    @DrawableRes
    private fun getPressureTimeImageRes(): Int? {
        // Only hours decide membership. Start minutes are not consulted, and the end hour itself
        // counts only at minute 0. With the defaults, 12:00 gives the sun, 12:30 gives null, 1:15
        // gives the moon, and both 2:30 and 14:00 give null.
        var imageId:Int? =  null
        // Once the morning hour test matches, the night test is skipped even if the minute check
        // then fails; that is why 12:30 yields null.
        if (  sMTimeH <= timeH && timeH <= eMTimeH) {
            if (timeH != eMTimeH || timeM <= 0) {
                imageId = R.drawable.record_icon_sun
            }
        } else if ((sNTimeH <= timeH && timeH < 24) || (0 <= timeH && timeH <= eNTimeH)) {
            // The night hour test accepts hours from the start hour to 23 or from 0 to the end
            // hour, which covers a range that crosses midnight.
            if (timeH != eNTimeH || timeM <= 0) {
                imageId = R.drawable.record_icon_moon
            }
        }
        return imageId
    }

    // イベントリスナーを設定
    private fun setListener() {
        // 端末の戻るボタン押下時のリスナー
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                // Registered against the view lifecycle, so it is removed with the view. Back goes
                // home instead of popping the back stack.
                override fun handleOnBackPressed() {
                    moveToHome()
                }
            })

        // 測定時間設定ボタン選択時のリスナー
        binding.measuredTimeText.setOnClickPreListener {

            // タイムピッカーを作成
            TimePickerDialog(
                requireContext(),
                { _, hourOfDay, minute ->
                    timeH = hourOfDay
                    // The picker opens at the current measurement time in 24-hour mode, and a
                    // chosen time updates the text and icon at once.
                    timeM = minute

                    // 時刻を設定
                    setPressureTime()
                },
                timeH,
                timeM,
                true
            ).show()
        }

        // 完了ボタン選択時のリスナー
        binding.complete.setOnClickPreListener {
            hideKeyboard()

            // 保存処理
            saveProcess()
        }

        // 後で記録するボタン選択時のリスナー
        binding.afterRegister.setOnClickPreListener {
            this@SecondInitFragment.hideKeyboard()

            // Skipping saves nothing; it logs the tap to both analytics paths and goes home.
            InitEvent.tap_初回設定_血圧記録_後で記録する.sendLog()
            PRAnalytics.getInstance().log("ユーザー操作", "初期設定_血圧記録_後で記録する_タップ", "")

            CalendarUtil.hideKeyboard(activity)

            // ホーム画面に遷移
            moveToHome()
        }

        // 時間帯設定ボタン選択時のリスナー
        binding.timeRangeView.setOnClickListener {
            this@SecondInitFragment.hideKeyboard()

            // Added to the back stack under the same name that the result listener below uses as
            // its key, so back returns to this screen.
            val fragment = SettingMorningNightTimeFragment()
            requireActivity().supportFragmentManager.beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .replace(R.id.content, fragment, "setting_morning_night_time")
                .addToBackStack("setting_morning_night_time")
                .commit()
        }
        // Results under this key are delivered once this view's lifecycle is at least STARTED.
        // When the flag is true, the ranges are reread and then the labels and icon are rebuilt,
        // in that order, because the icon depends on the new ranges.
        requireActivity().supportFragmentManager.setFragmentResultListener("setting_morning_night_time", viewLifecycleOwner) { requestKey, bundle ->
            if(requestKey == "setting_morning_night_time") {
                val shouldUpdateTimeRangeView = bundle.getBoolean("update_morning_night_time")
                if(shouldUpdateTimeRangeView) {
                    // 時間の再取得・再設定
                    getMorningNightTime()
                    setMorningAndNightTime()
                    setPressureTime()
                }
            }
        }
    }

    // 画面の状態を監視
    private fun observeUiState() {
        // repeatOnLifecycle runs the given block each time the fragment reaches STARTED and
        // cancels it when the fragment drops below that state, so state handling pauses while the
        // fragment is stopped.
        this.lifecycleScope.launch {
            this@SecondInitFragment.repeatOnLifecycle(
                Lifecycle.State.STARTED,
                SecondInitFragmentObserveUiStateClosure1x1(this@SecondInitFragment)
            )
        }
    }

    /**
     * Maps each view model state onto the views. Initial hides the loading overlay and indicator,
     * Loading shows them, and detected values fill the fields, with a null value clearing its
     * field; other states change nothing.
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
                binding.highBloodPressureEdit.setText(state.max?.toString() ?: "")
                binding.pulseEdit.setText(state.pulse?.toString() ?: "")
            }
            else -> {}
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
        // The checks run in order and stop at the first failure, so one tap never runs the checks
        // after a failing one.
        if (!PressureUtil.checkHighBloodPressure(
                requireContext(),
                binding.highBloodPressureEdit.text.toString()
            ))  return
        if (!PressureUtil.checkLowBloodPressure(
                requireContext(),
                binding.lowBloodPressureEdit.text.toString()
            )) return
        if (!PressureUtil.checkPulse(requireContext(), binding.pulseEdit.text.toString())) return


        // アプリ内ストレージ
        val preferences: SharedPreferences = requireContext()
            .getSharedPreferences("Kouketsuatsu", Context.MODE_PRIVATE)

        val lastUid = preferences.getInt("LAST_UID", -1)

        // データベースの操作
        val db = AppDatabase2(activity)
        // The fields are parsed only after every check passes. The record uses the stored user id
        // (-1 if none), the screen date and the chosen hour and minute.
        db.InsertRecord(
            lastUid,
            date,
            timeH,
            timeM,
            binding.highBloodPressureEdit.text.toString().toInt(),
            binding.lowBloodPressureEdit.text.toString().toInt(),
            binding.pulseEdit.text.toString().toInt(),
            0
        )
        db.close()

        PRAnalytics.getInstance().log("ユーザー操作", "初期設定_血圧記録_保存_タップ", "")

        // ホーム画面に遷移
        moveToHome()
    }

    // ホーム画面に遷移
    private fun moveToHome() {
        val fragment: Fragment = HomeFragment()

        // No back stack entry is added, so back from home does not return to this setup step.
        requireActivity().supportFragmentManager.beginTransaction()
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            .replace(R.id.content, fragment, "home")
            .commit()
    }
}
