/*
 * Drives the morning/night time screen from the first-reading screen, saves the changes, and
 * checks every place they end up. The test changes two range bounds, turns the recording alarm
 * off, and turns the measurement-time reminder on at 21:00. It then checks the ranges shown back
 * on the first-reading screen, the saved row in the database, the preference values, and the
 * AlarmManager entry scheduled for AlarmReceiver.
 */
package jp.co.fenvelin.android.bpnote.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.stream.Collectors;
import jp.co.fenvelin.android.bpnote.AppHarness;
import jp.co.fenvelin.android.bpnote.R;
import jp.co.fenvelin.android.bpnote.core.AppDatabase2;
import jp.co.fenvelin.android.bpnote.fragment.init.SecondInitFragment;
import jp.co.fenvelin.android.bpnote.receive.AlarmReceiver;
import jp.co.fenvelin.android.bpnote.receive.ReportPushType;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

/** Morning/night times, the recording alarm and the measurement-time reminder. */
@RunWith(RobolectricTestRunner.class)
public class SettingMorningNightTimeFragmentTest {

    /**
     * Taps the label showing the current time to open the picker, then sets the new time and
     * confirms it; `shown` must match the label's text exactly.
     */
    private static void pickTime(AppHarness app, String shown, int hour, int minute) {
        app.tap(shown);
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(hour, minute);
        app.tap("OK");
    }

    @Test
    public void savesRangesAndSchedulesTheMeasurementReminder() throws Exception {
        try (AppHarness app = new AppHarness()) {
            app.start();
            // Starts from welcome, skips the walkthrough, moves past the first-user screen, and
            // opens the time settings from the first reading's 時間帯 link.
            for (String text : new String[] {"はじめる", "スキップ", "次へ", "時間帯"}) app.tap(text);
            assertTrue(app.screen() instanceof SettingMorningNightTimeFragment);

            // Morning start moves from 4:00 to 5:30, and night end from 2:00 to 1:00; morning end
            // 12:00 and night start 17:00 stay unchanged.
            pickTime(app, "4:00", 5, 30);
            pickTime(app, "2:00", 1, 0);
            app.activity().findViewById(R.id.alarm_record).performClick();
            app.activity().findViewById(R.id.measurement_time_notify_switch).performClick();
            // The measurement time starts at 07:00 and is set to 21:00.
            pickTime(app, "07:00", 21, 0);
            app.tap("保存");

            // back on the first reading, which took the fragment result and shows the new ranges
            assertTrue(app.screen() instanceof SecondInitFragment);
            assertTrue(app.texts().containsAll(Arrays.asList("朝5:30~12:00", "夜17:00~1:00")));

            Context context = AppHarness.context();
            SharedPreferences prefs = context.getSharedPreferences("Kouketsuatsu", Context.MODE_PRIVATE);
            // The user was created through the screens, so its uid comes from LAST_UID.
            int uid = prefs.getInt("LAST_UID", -1);
            AppDatabase2 db = new AppDatabase2(context);
            try (Cursor times = db.GetMorningNightTime(uid)) {
                assertEquals(1, times.getCount());
                times.moveToFirst();
                int[] saved = new int[8];
                // getColumnIndexOrThrow fails the test if any of the eight columns is missing; the
                // values are read in the order of the ranges.
                for (int i = 0; i < 8; i++) saved[i] = times.getInt(times.getColumnIndexOrThrow(
                        new String[] {"mor_start_time_h", "mor_start_time_m", "mor_end_time_h", "mor_end_time_m",
                                "nig_start_time_h", "nig_start_time_m", "nig_end_time_h", "nig_end_time_m"}[i]));
                assertEquals("[5, 30, 12, 0, 17, 0, 1, 0]", Arrays.toString(saved));
            }
            // After one click on alarm_record, the stored alarm status is false.
            assertEquals(false, db.getAlarmStatus(uid));
            db.close();
            assertTrue(prefs.getBoolean("IS_MEASUREMENT_TIME_NOTIFY", false));
            assertEquals("21:00", prefs.getString("MEASUREMENT_TIME", null));

            // the reminder goes to AlarmReceiver half an hour after the measurement time
            List<ShadowAlarmManager.ScheduledAlarm> reminders = shadowOf(context.getSystemService(AlarmManager.class))
                    .getScheduledAlarms().stream()
                    .filter(alarm -> {
                        // Other alarms may be pending, so only the PendingIntents aimed at
                        // AlarmReceiver that carry the measurement-time request code count.
                        Intent intent = shadowOf(alarm.operation).getSavedIntent();
                        return AlarmReceiver.class.getName().equals(intent.getComponent().getClassName())
                                && intent.getIntExtra(AlarmReceiver.NOTIFICATION_ID, 0) == ReportPushType.MEASUREMENT_TIME.getRequestCode();
                    })
                    .collect(Collectors.toList());
            assertEquals(1, reminders.size());
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(reminders.get(0).getTriggerAtMs());
            // 21:00 plus half an hour gives 21:30.
            assertEquals(Arrays.asList(21, 30), Arrays.asList(at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE)));
            // The trigger lies in the future, so when 21:30 has already passed today it must fall
            // on a later day.
            assertTrue(at.getTimeInMillis() > System.currentTimeMillis());
        }
    }
}
