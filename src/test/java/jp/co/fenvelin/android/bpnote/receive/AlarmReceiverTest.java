/*
 * Tests AlarmReceiver through Robolectric's shadow AlarmManager and NotificationManager. Alarms
 * are picked out by the receiver class and the NOTIFICATION_ID extra of their saved Intent, then
 * fired, and the posted notification, the re-booked alarm and the tap Intent are checked. The
 * weekly test seeds readings around the alarm's END_DATE and checks the morning average. The
 * reminder test checks that a reading near the set time stops the notification while the next
 * day's alarm is still booked. Both tests finish by launching the app with the tap Intent and
 * waiting for the right screen and for an event name in a body sent to the harness server.
 */
package jp.co.fenvelin.android.bpnote.receive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;
import jp.co.fenvelin.android.bpnote.AppHarness;
import jp.co.fenvelin.android.bpnote.R;
import jp.co.fenvelin.android.bpnote.activity.SplashActivity;
import jp.co.fenvelin.android.bpnote.core.AppDatabase2;
import jp.co.fenvelin.android.bpnote.fragment.CalendarFragment;
import jp.co.fenvelin.android.bpnote.fragment.RecordPressureFragment;
import jp.co.fenvelin.android.bpnote.utils.CalendarUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowNotificationManager;

/** Report notifications and the measurement-time reminder. */
@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {

    private static ShadowAlarmManager alarms() {
        return shadowOf(AppHarness.context().getSystemService(AlarmManager.class));
    }

    private static ShadowNotificationManager notifications() {
        return shadowOf(AppHarness.context().getSystemService(NotificationManager.class));
    }

    private static Intent intentOf(ScheduledAlarm alarm) {
        return shadowOf(alarm.operation).getSavedIntent();
    }

    /** The AlarmReceiver alarm of that kind; there must be exactly one. */
    private static ScheduledAlarm alarm(ReportPushType type) {
        // Matches on both the target class and the request code, so alarms for other receivers or
        // other report types are ignored; an alarm without the extra reads as 0.
        List<ScheduledAlarm> found = alarms().getScheduledAlarms().stream()
                .filter(alarm -> AlarmReceiver.class.getName().equals(intentOf(alarm).getComponent().getClassName())
                        && intentOf(alarm).getIntExtra(AlarmReceiver.NOTIFICATION_ID, 0) == type.getRequestCode())
                .collect(Collectors.toList());
        // Zero or several matches fail with the type name; after a fire, this also checks that
        // re-booking leaves one alarm rather than adding a second.
        assertEquals(type.name(), 1, found.size());
        return found.get(0);
    }

    /** Fires the alarm as AlarmManager does and lets the receiver run. */
    private static void fire(ScheduledAlarm alarm) {
        alarms().fireAlarm(alarm);
        // Idling the main looper runs the receiver's queued work before the caller checks
        // notifications or alarms.
        AppHarness.idle();
    }

    /**
     * Bodies collected by the harness server are matched after URL-decoding so the Japanese event
     * names compare as text; UTF-8 is always supported, so the checked exception is turned into an
     * AssertionError.
     */
    private static String decode(String body) {
        try {
            return URLDecoder.decode(body, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    private static int dayBefore(int date, int days) {
        return CalendarUtil.dateAdd(CalendarUtil.getTimeInMillis(date), -days);
    }

    @Test
    public void weeklyReportPostsTheWeeksMorningAverageComesBackNextSundayAndItsTapOpensHome() throws Exception {
        try (AppHarness app = new AppHarness()) {
            int uid = AppHarness.registerUser();
            app.start();
            // Home books the 3/5/7/11-day, weekly and monthly reports
            assertEquals(new HashSet<>(Arrays.asList(3, 5, 4, 6, 1, 2)), alarms().getScheduledAlarms().stream()
                    .map(alarm -> intentOf(alarm).getIntExtra(AlarmReceiver.NOTIFICATION_ID, 0)).collect(Collectors.toSet()));

            ScheduledAlarm week = alarm(ReportPushType.WEEK);
            // END_DATE is the week's last day as an int date; the readings below are placed
            // relative to it, so they fall in the reported week whatever the run date.
            int end = intentOf(week).getIntExtra(AlarmReceiver.END_DATE, 0);
            AppDatabase2 db = new AppDatabase2(AppHarness.context());
            // The morning readings 130/80 and 141/91 average 135.5/85.5, and the text is expected
            // to show 135/ 85; the 21:00 reading and the one from seven days before the end would
            // raise the average if they were counted.
            db.InsertRecord(uid, dayBefore(end, 6), 7, 0, 130, 80, 60, 0);  // first day of the week
            db.InsertRecord(uid, end, 8, 30, 141, 91, 60, 0);                // its last day
            db.InsertRecord(uid, dayBefore(end, 3), 21, 0, 170, 110, 60, 0); // night: not in the morning average
            db.InsertRecord(uid, dayBefore(end, 7), 7, 0, 200, 120, 60, 0);  // the week before
            db.close();
            fire(week);

            Notification posted = notifications().getNotification(ReportPushType.WEEK.getRequestCode());
            assertNotNull(posted);
            assertEquals("週間レポート", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
            assertTrue(posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains("135/ 85mmHg"));
            // The tap goes to SplashActivity and carries the report type's request code.
            Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
            assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
            assertEquals(ReportPushType.WEEK.getRequestCode(), tap.getIntExtra(AlarmReceiver.REPORT_PUSH_TYPE, 0));

            Calendar next = Calendar.getInstance();
            // After firing, exactly one weekly alarm must remain, set for a future Sunday at
            // 18:00.
            next.setTimeInMillis(alarm(ReportPushType.WEEK).getTriggerAtMs());
            assertEquals(Arrays.asList(Calendar.SUNDAY, 18, 0),
                    Arrays.asList(next.get(Calendar.DAY_OF_WEEK), next.get(Calendar.HOUR_OF_DAY), next.get(Calendar.MINUTE)));
            assertTrue(next.getTimeInMillis() > System.currentTimeMillis());

            // its tap opens the app on Home's calendar and reports the tap
            app.activity().finish(); // the tap's FLAG_ACTIVITY_CLEAR_TASK
            app.start(tap);
            AppHarness.waitUntil(() -> app.fragments().findFragmentById(R.id.tab_content) instanceof CalendarFragment);
            AppHarness.waitUntil(() -> app.server.collectedBodies().stream().anyMatch(body ->
                    decode(body).contains("週間レポート_通知_タップ")));
        }
    }

    @Test
    public void measurementReminderPostsOnlyWithoutAReadingNearTheSetTime() throws Exception {
        try (AppHarness app = new AppHarness()) {
            Context context = AppHarness.context();
            int uid = AppHarness.registerUser();
            // as the morning/night time screen saves and books the reminder for 12:00
            context.getSharedPreferences("Kouketsuatsu", Context.MODE_PRIVATE).edit()
                    .putBoolean("IS_MEASUREMENT_TIME_NOTIFY", true).putString("MEASUREMENT_TIME", "12:00").commit();
            // Books the reminder for 12:30 today, or for tomorrow when 12:30 has already passed,
            // so the trigger time is in the future.
            Calendar at = Calendar.getInstance();
            at.set(Calendar.HOUR_OF_DAY, 12);
            at.set(Calendar.MINUTE, 30);
            at.set(Calendar.SECOND, 0);
            if (at.getTimeInMillis() <= System.currentTimeMillis()) at.add(Calendar.DAY_OF_MONTH, 1);
            AlarmReceiver.scheduleNotification(context, at, ReportPushType.MEASUREMENT_TIME);
            int today = CalendarUtil.getIntDate(Calendar.getInstance());
            AppDatabase2 db = new AppDatabase2(context);
            // A 10:00 reading is two hours from 12:00, which is not near, so the first fire posts
            // the reminder.
            db.InsertRecord(uid, today, 10, 0, 130, 80, 60, 0); // not near 12:00

            fire(alarm(ReportPushType.MEASUREMENT_TIME));
            Notification posted = notifications().getNotification(ReportPushType.MEASUREMENT_TIME.getRequestCode());
            assertNotNull(posted);
            assertEquals("血圧を測る時間です", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

            // Clearing the posted notification means the size check after the second fire shows
            // that nothing new was posted.
            context.getSystemService(NotificationManager.class).cancelAll();
            // 11:45 is fifteen minutes before 12:00 and counts as near, so the second fire posts
            // nothing.
            db.InsertRecord(uid, today, 11, 45, 130, 80, 60, 0); // near 12:00
            db.close();
            fire(alarm(ReportPushType.MEASUREMENT_TIME)); // the next day's, which the first one booked
            assertEquals(0, notifications().size());
            // the day after's is booked all the same
            Calendar next = Calendar.getInstance();
            next.setTimeInMillis(alarm(ReportPushType.MEASUREMENT_TIME).getTriggerAtMs());
            assertEquals(Arrays.asList(12, 30), Arrays.asList(next.get(Calendar.HOUR_OF_DAY), next.get(Calendar.MINUTE)));
            assertTrue(next.getTimeInMillis() > System.currentTimeMillis());

            // its tap opens the app on the blood-pressure record screen
            app.start(shadowOf(posted.contentIntent).getSavedIntent());
            AppHarness.waitUntil(() -> app.screen() instanceof RecordPressureFragment);
            AppHarness.waitUntil(() -> app.server.collectedBodies().stream().anyMatch(body ->
                    decode(body).contains("測定時間アラーム_通知_タップ")));
        }
    }
}
