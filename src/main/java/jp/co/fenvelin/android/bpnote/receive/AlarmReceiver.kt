/*
 * Receives alarm broadcasts and turns each one into a blood-pressure notification, then books the
 * next alarm where the report repeats. onReceive reads the report type, which arrives as a
 * serialized byte array, and picks a builder for it. Each builder reads the user id and readings
 * for a date range through AppDatabase2 and returns null when nothing should be shown. The weekly,
 * monthly and measurement-time branches then call scheduleNotification, which packs the type and
 * target date into a broadcast PendingIntent aimed back at this receiver. Alarms set with
 * setAndAllowWhileIdle fire once, so a repeating report continues only because each firing books
 * the next one.
 */
package jp.co.fenvelin.android.bpnote.receive

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import androidx.core.app.NotificationCompat

import java.io.ByteArrayInputStream
import java.io.InvalidClassException
import java.io.ObjectInputStream
import java.io.ObjectStreamClass
import java.util.Calendar

import jp.co.fenvelin.android.bpnote.R
import jp.co.fenvelin.android.bpnote.activity.SplashActivity
import jp.co.fenvelin.android.bpnote.core.AppDatabase2
import jp.co.fenvelin.android.bpnote.utils.CalendarUtil
import jp.co.fenvelin.android.bpnote.utils.Logger

import org.apache.commons.lang3.SerializationUtils

/**
 * Holds no fields; every call works only from the intent extras, the "Kouketsuatsu" shared
 * preferences and the database.
 */
class AlarmReceiver : BroadcastReceiver() {

    /**
     * Creates the channel before any notify call, because the builders post to
     * NOTIFICATION_CHANNEL_ID and a notification needs its channel to exist first.
     */
    override fun onReceive(context: Context, intent: Intent) {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        createNotificationChannel(context, notificationManager)
        // Missing extras read as 0; alarms booked by scheduleNotification always carry
        // NOTIFICATION_ID and END_DATE.
        val notificationId = intent.getIntExtra(NOTIFICATION_ID, 0)
        val endDay = intent.getIntExtra(END_DATE, 0)
        // Stays null when the intent has no REPORT_PUSH_TYPE byte array, which sends control to
        // the null branch below; a stream holding a class outside the allow-list throws from here
        // and onReceive stops.
        val reportPushType = intent.getByteArrayExtra(REPORT_PUSH_TYPE)
            ?.let { deserializeReportPushType(it) }

        Logger.d("### AlarmReceiver onReceive reportPushType:[$reportPushType] endDay:[$endDay] id:[$notificationId] ###")

        // Every branch schedules its next alarm whether or not a notification was built, except
        // the thanks branch, which never reschedules.
        when (reportPushType) {
            // 血圧お礼通知
            ReportPushType.DAYS_3, ReportPushType.DAYS_5, ReportPushType.DAYS_7, ReportPushType.DAYS_11 -> {
                // Covers a window of type.targetDay days ending on endDay, which is the fire date
                // that scheduleNotification stored in END_DATE.
                val notification = buildNotificationBloodPressureThanks(context, endDay, reportPushType)
                Logger.d("### notify:[$notification] ###")
                notification?.let {
                    notificationManager.notify(notificationId, it)
                }
            }
            // 週のレポート
            ReportPushType.WEEK -> {
                // 表示
                val notification = buildNotificationWeekly(context, endDay)
                notification?.let {
                    notificationManager.notify(notificationId, it)
                }

                // アラームセット
                val calendar = Calendar.getInstance()
                // Moves to the Sunday of the current week, where which Sunday that is follows the
                // Calendar's first-day-of-week setting, then adds a week and sets 18:00 for the
                // next weekly alarm.
                calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
                calendar.add(Calendar.DATE, 7)
                calendar.set(Calendar.HOUR_OF_DAY, 18)
                calendar.set(Calendar.MINUTE, 0)
                scheduleNotification(context, calendar, reportPushType)
            }
            // 月間のレポート
            ReportPushType.MONTH -> {
                // 表示
                val notification = buildNotificationMonthly(context, endDay)
                notification?.let {
                    notificationManager.notify(notificationId, it)
                }

                // アラームセット
                val calendar = Calendar.getInstance()
                // Records today's date under MONTH_PUSH_DAY before the calendar is moved below,
                // since the same instance is then changed into the next fire time.
                val intDate = CalendarUtil.getIntDate(calendar)
                val sharedPreferences = context.getSharedPreferences("Kouketsuatsu", Context.MODE_PRIVATE)
                sharedPreferences.edit().putInt("MONTH_PUSH_DAY", intDate).apply()
                // Adding two days before jumping to the month's last day moves past the current
                // month when the alarm fires on its last day: from the 31st of January, two days
                // later is 2 February, and the last day then gives 28 or 29 February. Fired on 15
                // January, it gives 31 January.
                calendar.add(Calendar.DATE, 2)
                calendar.set(
                    Calendar.DAY_OF_MONTH,
                    calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
                )
                calendar.set(Calendar.HOUR_OF_DAY, 19)
                calendar.set(Calendar.MINUTE, 0)
                scheduleNotification(context, calendar, reportPushType)
            }
            // 種別なし（週・月のお知らせ）
            null -> {
                // Handles intents without a type: a nonzero DATE means a weekly report ending on
                // that date, otherwise a monthly report that uses END_MONTH as its end date; later
                // alarms are booked with an explicit type.
                val daily = intent.getIntExtra(DATE, 0)
                if (daily != 0) {
                    // 週毎のお知らせ
                    createNotificationChannel(context, notificationManager)
                    val notification = buildNotificationWeekly(context, daily)
                    notification?.let {
                        notificationManager.notify(notificationId, it)
                    }

                    // アラームセット
                    val calendar = Calendar.getInstance()
                    calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
                    calendar.add(Calendar.DATE, 7)
                    calendar.set(Calendar.HOUR_OF_DAY, 18)
                    calendar.set(Calendar.MINUTE, 0)
                    scheduleNotification(context, calendar, ReportPushType.WEEK)
                } else {
                    // 月毎のお知らせ
                    val endMonth = intent.getIntExtra(END_MONTH, 0)
                    createNotificationChannel(context, notificationManager)
                    val notification = buildNotificationMonthly(context, endMonth)
                    notification?.let {
                        notificationManager.notify(notificationId, it)
                    }

                    // アラームセット
                    val calendar = Calendar.getInstance()
                    // Uses the same two-day step and last-day jump as the MONTH branch, so both
                    // paths land on one schedule.
                    calendar.add(Calendar.DATE, 2)
                    calendar.set(
                        Calendar.DAY_OF_MONTH,
                        calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
                    )
                    calendar.set(Calendar.HOUR_OF_DAY, 19)
                    calendar.set(Calendar.MINUTE, 0)
                    scheduleNotification(context, calendar, ReportPushType.MONTH)
                }
            }
            // 測定時間通知
            ReportPushType.MEASUREMENT_TIME -> {
                val notification = buildNotificationMeasurementTime(context)
                notification?.let {
                    notificationManager.notify(notificationId, it)
                }

                // Books the next reminder for tomorrow at the stored time plus 30 minutes, seconds
                // zeroed: "07:00" gives 07:30. A stored value without a colon makes time[1] throw.
                val sharedPreferences = context.getSharedPreferences("Kouketsuatsu", Context.MODE_PRIVATE)
                val fromTo = sharedPreferences.getString("MEASUREMENT_TIME", "07:00") ?: "07:00"
                val time = fromTo.split(":".toRegex()).toTypedArray()
                val hour = time[0].toInt()
                val minutes = time[1].toInt()

                val calendar = Calendar.getInstance()
                calendar.add(Calendar.DATE, 1)
                calendar.set(Calendar.HOUR_OF_DAY, hour)
                calendar.set(Calendar.MINUTE, minutes)
                calendar.add(Calendar.MINUTE, 30)
                calendar.set(Calendar.SECOND, 0)
                scheduleNotification(context, calendar, reportPushType)
            }
            else -> {}
        }
    }

    /**
     * Rebuilds the enum from the bytes written by SerializationUtils.serialize in
     * scheduleNotification.
     */
    private fun deserializeReportPushType(bytes: ByteArray): ReportPushType {
        // An enum constant's stream names its own class and java.lang.Enum as a superclass, so
        // these two names are enough to read one value back.
        val allowedClassNames = setOf(ReportPushType::class.java.name, "java.lang.Enum")
        return object : ObjectInputStream(ByteArrayInputStream(bytes)) {
            override fun resolveClass(desc: ObjectStreamClass): Class<*> {
                // Any other class named in the stream throws InvalidClassException before that
                // class is loaded.
                if (desc.name !in allowedClassNames) {
                    throw InvalidClassException(desc.name, "Unexpected class")
                }
                // Passing false loads the class without running its static initialiser at this
                // point.
                return Class.forName(desc.name, false, ReportPushType::class.java.classLoader)
            }
        }.use { it.readObject() as ReportPushType }
    }

    /**
     * 血圧お礼通知作成
     */
    private fun buildNotificationBloodPressureThanks(context: Context, endDay: Int, type: ReportPushType): Notification? {
        val builder = NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)

        val intent = Intent(context, SplashActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // The tap opens SplashActivity with the type's requestCode as an Int under
        // REPORT_PUSH_TYPE, unlike the byte array the alarm intents carry.
        intent.putExtra(REPORT_PUSH_TYPE, type.requestCode)

        val settings = context.getSharedPreferences("Kouketsuatsu", Context.MODE_PRIVATE)
        val currentUserId = settings?.getInt("LAST_UID", -1)
        val db = AppDatabase2(context)

        if (currentUserId == null) {
            return null
        }

        // Starts (targetDay - 1) days before endDay so the range holds targetDay days inclusive:
        // with targetDay 7 and an end on the 10th, the start is the 4th.
        val dateLong = CalendarUtil.getTimeInMillis(endDay)
        val start = CalendarUtil.dateAdd(dateLong, type.targetDay * -1 + 1)
        val calendar = CalendarUtil.createCalendar(start, 0)
        val endCalendar = CalendarUtil.strToCalendar(endDay.toString())
        val startValue = CalendarUtil.getIntDate(calendar)
        val endValue = CalendarUtil.getIntDate(endCalendar)
        Logger.d("### buildNotification type:[$type] start:[$start] startValue:[$startValue] endValue:[$endValue] ###")

        val pressuresMorning = db.getPressureMorning(
            currentUserId, startValue, endValue
        )

        val pressuresNight = db.getPressureNight(
            currentUserId, startValue, endValue
        )

        val pressuresOther = db.getPressureOther(
            currentUserId, startValue, endValue
        )
        // Returns null when none of the three queries finds a reading in the range, so no
        // notification is posted.
        if (pressuresMorning.isEmpty() && pressuresNight.isEmpty() && pressuresOther.isEmpty()) {
            return null
        }
        // The morning average is preferred, then the night average; when only other readings exist
        // the text is "--/--".
        val aveStr = when {
            pressuresMorning.isNotEmpty() -> {
                getAveText(pressuresMorning)
            }
            pressuresNight.isNotEmpty() -> {
                getAveText(pressuresNight)
            }
            else -> "--/--"
        }

        val aveText = context.getString(R.string.push_day_report, type.targetDay, aveStr)

        // The type's requestCode as request code keeps one PendingIntent per type, and
        // FLAG_UPDATE_CURRENT replaces its extras on each rebuild.
        val contentIntent = PendingIntent.getActivity(
            context,
            type.requestCode,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        builder
            .setContentTitle("${type.targetDay}日間のレポート")
            .setContentText(aveText)
            .setSmallIcon(R.drawable.ic_launcher)
            .setContentIntent(contentIntent)
            .setAutoCancel(true)
            .setStyle(NotificationCompat.BigTextStyle())
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)

        return builder.build()
    }

    /**
     * Builds the weekly report with the same steps as the thanks notification, fixed to a
     * seven-day range and the WEEK type.
     */
    private fun buildNotificationWeekly(context: Context, endDay: Int): Notification? {
        val builder = NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)

        val intent = Intent(context, SplashActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        intent.putExtra(REPORT_PUSH_TYPE, ReportPushType.WEEK.requestCode)

        val settings = context.getSharedPreferences("Kouketsuatsu", Context.MODE_PRIVATE)
        val currentUserId = settings?.getInt("LAST_UID", -1)
        val db = AppDatabase2(context)

        if (currentUserId == null) {
            return null
        }

        val dateLong = CalendarUtil.getTimeInMillis(endDay)
        // Subtracting 6 days gives a seven-day inclusive range: an end on Sunday the 14th starts
        // on Monday the 8th.
        val start = CalendarUtil.dateAdd(dateLong, -6)
        val calendar = CalendarUtil.createCalendar(start, 0)
        val endCalendar = CalendarUtil.strToCalendar(endDay.toString())
        val startValue = CalendarUtil.getIntDate(calendar)
        val endValue = CalendarUtil.getIntDate(endCalendar)

        val pressuresMorning = db.getPressureMorning(
            currentUserId, startValue, endValue
        )

        val pressuresNight = db.getPressureNight(
            currentUserId, startValue, endValue
        )

        val pressuresOther = db.getPressureOther(
            currentUserId, startValue, endValue
        )
        if (pressuresMorning.isEmpty() && pressuresNight.isEmpty() && pressuresOther.isEmpty()) {
            return null
        }
        val aveStr = when {
            pressuresMorning.isNotEmpty() -> {
                getAveText(pressuresMorning)
            }
            pressuresNight.isNotEmpty() -> {
                getAveText(pressuresNight)
            }
            else -> "--/--"
        }

        // The format string from resources takes the average text as its single argument.
        val aveFormat = context.getString(R.string.push_week_report)
        val aveText = String.format(aveFormat, aveStr)

        val contentIntent = PendingIntent.getActivity(
            context,
            ReportPushType.WEEK.requestCode,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        builder
            .setContentTitle(context.getString(R.string.push_title))
            .setContentText(aveText)
            .setSmallIcon(R.drawable.ic_launcher)
            .setContentIntent(contentIntent)
            .setAutoCancel(true)
            .setStyle(NotificationCompat.BigTextStyle())
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
        return builder.build()
    }

    /**
     * Builds the monthly report with the same reading checks and average choice as the weekly one,
     * but its range starts on the 1st of the month the device is in now.
     */
    private fun buildNotificationMonthly(context: Context, endDay: Int): Notification? {
        val builder = NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)

        val intent = Intent(context, SplashActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        intent.putExtra(REPORT_PUSH_TYPE, ReportPushType.MONTH.requestCode)

        val settings = context.getSharedPreferences("Kouketsuatsu", Context.MODE_PRIVATE)
        val currentUserId = settings?.getInt("LAST_UID", -1)
        val db = AppDatabase2(context)

        if (currentUserId == null) {
            return null
        }

        // The start comes from the current clock, not from endDay, so only the end of the range
        // follows the alarm's stored date.
        val calendarStart = Calendar.getInstance()
        calendarStart.set(
            Calendar.DAY_OF_MONTH,
            calendarStart.getActualMinimum(Calendar.DAY_OF_MONTH)
        )

        // endDay is read as its decimal text, which strToCalendar parses into a calendar for the
        // range end.
        val endCalendar = CalendarUtil.strToCalendar(endDay.toString())

        val startValue = CalendarUtil.getIntDate(calendarStart)
        val endValue = CalendarUtil.getIntDate(endCalendar)

        val pressuresMorning = db.getPressureMorning(
            currentUserId, startValue, endValue
        )

        val pressuresNight = db.getPressureNight(
            currentUserId, startValue, endValue
        )

        val pressuresOther = db.getPressureOther(
            currentUserId, startValue, endValue
        )
        if (pressuresMorning.isEmpty() && pressuresNight.isEmpty() && pressuresOther.isEmpty()) {
            return null
        }
        val aveStr = when {
            pressuresMorning.isNotEmpty() -> {
                getAveText(pressuresMorning)
            }
            pressuresNight.isNotEmpty() -> {
                getAveText(pressuresNight)
            }
            else -> "--/--"
        }

        val aveFormat = context.getString(R.string.push_month_report)
        val aveText = String.format(aveFormat, aveStr)

        val contentIntent = PendingIntent.getActivity(
            context,
            ReportPushType.MONTH.requestCode,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        builder.setContentTitle(context.getString(R.string.push_month_title))
            .setContentText(aveText)
            .setSmallIcon(R.drawable.ic_launcher)
            .setContentIntent(contentIntent)
            .setAutoCancel(true)
            .setStyle(NotificationCompat.BigTextStyle())
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
        return builder.build()
    }

    /**
     * Runs on every broadcast; creating a channel whose id already exists does not add a second
     * channel, and the system keeps the importance the channel first had.
     */
    private fun createNotificationChannel(context: Context, notificationManager: NotificationManager) {
        Logger.d("### createNotificationChannel call ###")
        val name = context.getString(R.string.app_name)
        val description = context.getString(R.string.app_name)
        val importance = NotificationManager.IMPORTANCE_DEFAULT
        val channel = NotificationChannel(NOTIFICATION_CHANNEL_ID, name, importance)
        channel.description = description
        // Register the channel with the system; you can't change the importance
        // or other notification behaviors after this
        notificationManager.createNotificationChannel(channel)
    }

    /**
     * Averages systolic and diastolic values separately with integer division, so results are
     * truncated: highs 121 and 124 give 245 / 2 = 122.
     */
    private fun getAveText(pressuresList: List<AppDatabase2.PressuresRangeModel>): String {
        // The empty check comes before the divisions below, which would otherwise divide by zero;
        // callers only pass non-empty lists.
        if (pressuresList.isEmpty()) return "---/---"
        var highTotal = 0
        var lowTotal = 0
        for (i in pressuresList.indices) {
            highTotal += pressuresList[i].high
            lowTotal += pressuresList[i].low
        }
        val aveHigh = highTotal / pressuresList.size
        val aveLow = lowTotal / pressuresList.size
        // "%3d" pads to three characters, so an average of 98 prints as " 98".
        return String.format("%3d/%3d", aveHigh, aveLow)
    }

    /**
     * Returns a reminder only when the setting is on and no reading was logged within 30 minutes
     * either side of the stored measurement time today.
     */
    private fun buildNotificationMeasurementTime(context: Context): Notification? {
        val sharedPreferences = context.getSharedPreferences("Kouketsuatsu", Context.MODE_PRIVATE)
        // When the setting is off this returns null, but the caller still books tomorrow's alarm.
        val isMeasurementTimeNotify = sharedPreferences.getBoolean("IS_MEASUREMENT_TIME_NOTIFY", false)
        if (!isMeasurementTimeNotify) {
            return null
        }
        val currentUserId = sharedPreferences?.getInt("LAST_UID", -1)
        val db = AppDatabase2(context)

        if (currentUserId == null) {
            return null
        }

        // 取得
        val fromTo = sharedPreferences.getString("MEASUREMENT_TIME", "07:00")!!
        val time = fromTo.split(":".toRegex()).toTypedArray()
        val hour = time[0].toInt()
        val minutes = time[1].toInt()

        // 血圧測定されているもを取得
        val calendar = Calendar.getInstance()
        // The window runs from the stored time minus 30 minutes to plus 30 minutes: "07:00" gives
        // 06:30 to 07:30, which is when the alarm booked by onReceive fires.
        calendar.set(Calendar.HOUR_OF_DAY, hour)
        calendar.set(Calendar.MINUTE, minutes)
        // The date is read after subtracting, so a stored time of 00:10 starts the window at 23:40
        // on the previous day.
        calendar.add(Calendar.MINUTE, -30)
        calendar.set(Calendar.SECOND, 0)
        val startTargetDate = CalendarUtil.getIntDate(calendar)
        val startHour = calendar.get(Calendar.HOUR_OF_DAY)
        val startMinutes = calendar.get(Calendar.MINUTE)

        // Adding one hour to the shifted start gives the window end, and its date is read again in
        // case the window crosses midnight.
        calendar.add(Calendar.HOUR_OF_DAY, 1)
        calendar.set(Calendar.SECOND, 0)
        val endTargetDate = CalendarUtil.getIntDate(calendar)
        val endHour = calendar.get(Calendar.HOUR_OF_DAY)
        val endMinutes = calendar.get(Calendar.MINUTE)
        Logger.d("### startTargetDate:[$startTargetDate] startHour:[$startHour] startMinutes:[$startMinutes] endTargetDate:[$endTargetDate] endHour:[$endHour] endMinutes:[$endMinutes] ###")

        // Joins the date, hour and minute as text; the range check below compares these strings
        // character by character, which orders them by time only while every part has the same
        // width.
        val checkStartDateTime = startTargetDate.toString() +
                String.format("%1$02d", startHour) +
                String.format("%1$02d", startMinutes)

        val checkEndDateTime = endTargetDate.toString() +
                String.format("%1$02d", endHour) +
                String.format("%1$02d", endMinutes)

        // チェック
        val pressureData = db.getPressureData(
            currentUserId, startTargetDate, endTargetDate
        )
        // Readings are fetched for the whole start-to-end date span, then narrowed here to those
        // whose date and time fall inside the window.
        val timePressureData = pressureData.filter {
            val timeHour = String.format("%1$02d", it.timeH)
            val timeMinutes = String.format("%1$02d", it.timeM)

            val targetDateTime = it._date.toString() + timeHour + timeMinutes
            Logger.d("### targetDateTime:[$targetDateTime] checkStartDateTime:[$checkStartDateTime] checkEndDateTime:[$checkEndDateTime] ###")

            // Both window ends are included in the range check.
            targetDateTime in checkStartDateTime..checkEndDateTime
        }

        Logger.d("### pressureData size:[${timePressureData.size}] ###")
        // Any reading inside the window means the user already measured, so no reminder is built.
        if (timePressureData.isNotEmpty()) {
            return null
        }

        val builder = NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)

        val intent = Intent(context, SplashActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // The reminder tap opens SplashActivity with the MEASUREMENT_TIME requestCode, using its
        // own PendingIntent request code.
        intent.putExtra(REPORT_PUSH_TYPE, ReportPushType.MEASUREMENT_TIME.requestCode)

        val contentIntent = PendingIntent.getActivity(
            context,
            ReportPushType.MEASUREMENT_TIME.requestCode,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        builder.setContentTitle(context.getString(R.string.push_measurement_time_title))
            .setContentText(context.getString(R.string.push_measurement_time_content))
            .setSmallIcon(R.drawable.ic_launcher)
            .setContentIntent(contentIntent)
            .setAutoCancel(true)
            .setStyle(NotificationCompat.BigTextStyle())
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
        return builder.build()
    }

    companion object {
        /**
         * Extra key for the id passed to notify; scheduleNotification sets it to the type's
         * requestCode, so each type replaces its own previous notification.
         */
        const val NOTIFICATION_ID = "notificationId"
        /**
         * The channel id shared by createNotificationChannel and every builder; posts must use an
         * id that has been created.
         */
        const val NOTIFICATION_CHANNEL_ID = "hbp_channel_default"
        /**
         * Alarm intents carry the serialized enum under this key, while the activity intents carry
         * an Int under the same key.
         */
        const val REPORT_PUSH_TYPE = "REPORT_PUSH_TYPE"
        const val DATE = "date"
        const val END_DATE = "end_date"
        const val END_MONTH = "end_month"

        /**
         * Books one exact-time alarm that fires even in idle mode and broadcasts back to this
         * receiver. The PendingIntent request code is the type's requestCode, so booking the same
         * type again replaces its pending alarm rather than adding one.
         */
        @JvmStatic
        fun scheduleNotification(context: Context, calendar: Calendar, reportPushType: ReportPushType) {
            val calYear = calendar.get(Calendar.YEAR)
            val calMonth = calendar.get(Calendar.MONTH) + 1
            val calDay = calendar.get(Calendar.DAY_OF_MONTH)
            val calHour = calendar.get(Calendar.HOUR_OF_DAY)
            val calMinute = calendar.get(Calendar.MINUTE)
            Logger.d("### AlarmReceiver reportPushType:[${reportPushType}] Calendar Year:[${calYear}] Moth:[${calMonth}] Day:[${calDay}] Hour:[${calHour}] Minute:[${calMinute}] Second:[${Calendar.SECOND}] ###")

            // 指定日時にプッシュ通知を送る
            val notificationIntent = Intent(context, AlarmReceiver::class.java)
            // The fire date itself becomes END_DATE, so the resulting report's range ends on the
            // day the alarm goes off.
            val intDate = CalendarUtil.getIntDate(calendar)
            notificationIntent.putExtra(REPORT_PUSH_TYPE, SerializationUtils.serialize(reportPushType))
            notificationIntent.putExtra(END_DATE, intDate)
            // Ties the notification id to the type, so a type's new notification replaces its
            // earlier one.
            notificationIntent.putExtra(NOTIFICATION_ID, reportPushType.requestCode)

            // FLAG_UPDATE_CURRENT writes the new END_DATE and type bytes into any existing
            // PendingIntent for this request code.
            val pendingIntent = PendingIntent.getBroadcast(
                context,
                reportPushType.requestCode,
                notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
            // A null AlarmManager skips scheduling without an error, so that report chain then
            // stops.
            alarmManager?.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.timeInMillis, pendingIntent)
        }
    }
}
