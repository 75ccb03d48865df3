/*
 * Edits the user's morning and night ranges, the record-alarm flag and a daily measurement-time
 * notification. onViewCreated loads the range row and the alarm flag from AppDatabase2 and the
 * notification settings from SharedPreferences, shows them, and wires pickers that change only
 * in-memory state. Nothing is stored until the save button calls save(). After saving, a
 * "setting_morning_night_time" result with update_morning_night_time=true goes to the parent
 * fragment manager, where RecordPressureFragment listens, and then the screen pops.
 */
package jp.co.fenvelin.android.bpnote.fragment

import android.app.TimePickerDialog
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import jp.co.fenvelin.android.bpnote.core.AppDatabase2
import jp.co.fenvelin.android.bpnote.databinding.FragmentSettingMnTimeBinding
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.event.SettingEvent
import jp.co.fenvelin.android.bpnote.receive.AlarmReceiver
import jp.co.fenvelin.android.bpnote.receive.ReportPushType
import java.util.Calendar

/**
 * 朝・夜の時間帯、記録アラーム、測定時間通知の設定画面
 */
class SettingMorningNightTimeFragment : Fragment() {

    private lateinit var binding: FragmentSettingMnTimeBinding
    /**
     * Set in onViewCreated and reused by save().
     */
    private lateinit var preferences: SharedPreferences

    /**
     * User id from LAST_UID, or -1 when none is stored.
     */
    private var lastUid = -1
    /**
     * _id of the user's range row. -1 means no row exists yet, so save() inserts instead of
     * updating.
     */
    private var timeId = -1
    // 朝開始・朝終了・夜開始・夜終了の時、分
    private val times = intArrayOf(4, 0, 12, 0, 17, 0, 2, 0)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSettingMnTimeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        preferences = requireContext().getSharedPreferences("Kouketsuatsu", Context.MODE_PRIVATE)
        lastUid = preferences.getInt("LAST_UID", -1)

        // DBから値を取得
        val db = AppDatabase2(activity)
        // Only the first row of the cursor is read; without a row, the defaults in times stay.
        db.GetMorningNightTime(lastUid).use {
            if (it.count > 0) {
                it.moveToFirst()
                timeId = it.getInt(it.getColumnIndex("_id"))
                // The order of the column list must match the layout of times, since list entry i
                // is stored in times[i].
                listOf(
                    "mor_start_time_h", "mor_start_time_m", "mor_end_time_h", "mor_end_time_m",
                    "nig_start_time_h", "nig_start_time_m", "nig_end_time_h", "nig_end_time_m"
                ).forEachIndexed { i, column -> times[i] = it.getInt(it.getColumnIndex(column)) }
            }
        }
        // Read from the same helper before it is closed.
        binding.alarmRecord.isChecked = db.getAlarmStatus(lastUid)
        db.close()

        // Label i shows times[2i] and times[2i+1]; for example, label 2 (night start) shows
        // times[4]:times[5], which is 17:00 by default.
        listOf(binding.morTimeStart, binding.morTimeEnd, binding.nigTimeStart, binding.nigTimeEnd)
            .forEachIndexed { i, textView ->
                showTime(textView, times[i * 2], times[i * 2 + 1])
                textView.setOnClickListener {
                    TimePickerDialog(requireContext(), { _, hour, minute ->
                        times[i * 2] = hour
                        times[i * 2 + 1] = minute
                        showTime(textView, hour, minute)
                    }, times[i * 2], times[i * 2 + 1], true).show()
                }
            }

        // 測定時間の通知
        binding.measurementTimeNotifySwitch.isChecked =
            preferences.getBoolean("IS_MEASUREMENT_TIME_NOTIFY", false)
        // Defaults to 07:00 when nothing has been saved.
        binding.measurementTimeSettingText.text = preferences.getString("MEASUREMENT_TIME", "07:00")
        binding.measurementTimeSettingText.setOnClickListener {
            // The text is kept as HH:MM, so splitting on ':' gives the hour and minute to seed the
            // picker: "07:00" opens the picker at 7 and 0.
            val time = binding.measurementTimeSettingText.text.split(":")
            TimePickerDialog(requireContext(), { _, hour, minute ->
                binding.measurementTimeSettingText.text = String.format("%1$02d:%2$02d", hour, minute)
            }, time[0].toInt(), time[1].toInt(), true).show()
        }
        // The switch only logs; its state is read in save().
        binding.measurementTimeNotifySwitch.setOnCheckedChangeListener { _, _ ->
            SettingEvent.tap_アラーム設定変更_測定時間アラーム.sendLog()
        }

        binding.edit.setOnClickListener {
            SettingEvent.tap_アラーム設定変更_保存ボタン.sendLog()
            // save() runs before the result is set, so the listener rereads ranges that are
            // already stored.
            save()
            parentFragmentManager.setFragmentResult(
                "setting_morning_night_time", bundleOf("update_morning_night_time" to true)
            )
            parentFragmentManager.popBackStack()
        }
        binding.back.setOnClickListener {
            // Leaves without saving.
            parentFragmentManager.popBackStack()
        }
    }

    private fun showTime(textView: TextView, hour: Int, minute: Int) {
        // The hour is unpadded and the minute is padded, so 4 and 0 show as 4:00.
        textView.text = String.format("%1\$d:%2$02d", hour, minute)
    }

    private fun save() {
        val db = AppDatabase2(activity)
        if (timeId == -1) {
            // The returned id is kept, so a later save in the same screen updates that row instead
            // of inserting again.
            timeId = db.InsertMNTimes(
                lastUid, times[0], times[1], times[2], times[3], times[4], times[5], times[6], times[7]
            )
        } else {
            db.UpdateMNTimes(
                times[0], times[1], times[2], times[3], times[4], times[5], times[6], times[7], timeId
            )
        }
        // Checked stores 1 and unchecked stores -1.
        db.execSql(
            "UPDATE " + AppDatabase2.user + " SET alarm_status = " +
                (if (binding.alarmRecord.isChecked) 1 else -1) + " WHERE uid = " + lastUid
        )
        db.close()

        val measurementTime = binding.measurementTimeSettingText.text.toString()
        val isNotify = binding.measurementTimeNotifySwitch.isChecked
        // apply writes the preferences asynchronously.
        preferences.edit()
            .putBoolean("IS_MEASUREMENT_TIME_NOTIFY", isNotify)
            .putString("MEASUREMENT_TIME", measurementTime)
            .apply()
        if (isNotify) {
            // 次の測定時間の30分後に通知を予約する(AlarmReceiverの再予約と同じ)
            val time = measurementTime.split(":")
            val calendar = Calendar.getInstance()
            calendar.set(Calendar.HOUR_OF_DAY, time[0].toInt())
            calendar.set(Calendar.MINUTE, time[1].toInt())
            // The alarm time is 30 minutes after the measurement time, with seconds set to 0. For
            // 07:00 it is 07:30 today, or 07:30 tomorrow if it is already 07:30 or later.
            calendar.add(Calendar.MINUTE, 30)
            calendar.set(Calendar.SECOND, 0)
            if (calendar.timeInMillis <= System.currentTimeMillis()) {
                calendar.add(Calendar.DAY_OF_MONTH, 1)
            }
            // Scheduled only when the switch is on; when it is off, the flag is only stored.
            AlarmReceiver.scheduleNotification(requireContext(), calendar, ReportPushType.MEASUREMENT_TIME)
        }
    }
}
