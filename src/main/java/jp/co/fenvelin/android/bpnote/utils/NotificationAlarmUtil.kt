/*
 * Schedules a wake-up broadcast to NotificationReceiver at the next 7:00 after a given time, using
 * one PendingIntent built per instance.
 */
package jp.co.fenvelin.android.bpnote.utils

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.util.Log

import java.util.Calendar

import jp.co.fenvelin.android.bpnote.receiver.NotificationReceiver

class NotificationAlarmUtil(val context: Context) {
    private val alarmMgr: AlarmManager =
        context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    /**
     * A fixed request code of 0 and the same intent make every instance refer to one pending
     * broadcast, so a new setAlarm replaces the earlier alarm.
     */
    private val alarmIntent: PendingIntent = PendingIntent.getBroadcast(
        context, 0, Intent(context, NotificationReceiver::class.java),
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )

    fun cancelAlarm() {
        Log.d("****", "cancelAlarm")
    }

    fun setAlarm(calendar: Calendar) {
        // その日の7:00、過ぎていれば翌日の7:00に通知する
        val alarmTime = calendar.clone() as Calendar
        alarmTime.set(Calendar.HOUR_OF_DAY, 7)
        alarmTime.set(Calendar.MINUTE, 0)
        alarmTime.set(Calendar.SECOND, 0)
        alarmTime.set(Calendar.MILLISECOND, 0)
        // after is strict. At 06:30 the alarm is set for 07:00 today, while at exactly
        // 07:00:00.000 or at 09:15 it moves to 07:00 tomorrow.
        if (!alarmTime.after(calendar)) {
            alarmTime.add(Calendar.DATE, 1)
        }
        Log.d("****", "setAlarm " + alarmTime.time)
        alarmMgr.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, alarmTime.timeInMillis, alarmIntent)
    }
}
