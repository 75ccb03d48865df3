package jp.co.fenvelin.android.bpnote.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import java.util.Calendar;
import jp.co.fenvelin.android.bpnote.AppHarness;
import jp.co.fenvelin.android.bpnote.model.RecordTbl;
import jp.co.fenvelin.android.bpnote.model.RecordTbl_old;
import jp.co.fenvelin.android.bpnote.model.UserTbl;
import jp.co.fenvelin.android.bpnote.utils.CalendarUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The data layer as the app's screens meet it: readings saved and read back by the calendar, the
 * numbers of the report, and the move of a v1 database into AppDatabase2 when the app starts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppDatabase2Test {

    private static Context context() {
        return AppHarness.context();
    }

    /**
     * The result is a yyyyMMdd-style int: day / 10000 is the year, day / 100 % 100 the month and
     * day % 100 the day, as the CSV check below takes it apart.
     */
    private static int date(int daysAgo) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -daysAgo);
        return CalendarUtil.getIntDate(cal);
    }

    private static SharedPreferences prefs() {
        // Same preference file the app reads LAST_UID from.
        return context().getSharedPreferences("Kouketsuatsu", Context.MODE_PRIVATE);
    }

    /** A user registered as the first-run screens register one (morning 4:00–12:00, night 17:00–2:00). */
    private static int registerUser() {
        // Registers the user directly in the database, bypassing the first-run screens.
        AppDatabase2 db = new AppDatabase2(context());
        int uid = db.insertUser("たろう", "19600101", 0, 0, 1, 0, 0, 0, 0, 0);
        // The night range 17:00–2:00 runs past midnight, so a 1:00 reading counts as night.
        db.InsertMNTimes(uid, 4, 0, 12, 0, 17, 0, 2, 0);
        // LAST_UID makes the started app open as this user; commit() writes it before the app
        // reads it.
        prefs().edit().putInt("LAST_UID", uid).commit();
        return uid;
    }

    /** Starts the app and waits for Home's calendar; returns the texts it shows. */
    private static String startToCalendar(AppHarness app) {
        app.start();
        // Waits for the fragment's view as well, because the fragment can be attached before its
        // view exists.
        AppHarness.waitUntil(() -> app.fragments().findFragmentByTag("calendar") != null
                && app.fragments().findFragmentByTag("calendar").getView() != null);
        return String.join("\n", AppHarness.texts(app.fragments().findFragmentByTag("calendar").getView()));
    }

    @Test
    public void readingsShowOnTheCalendarAsMorningNightOrOtherByTheUsersTimes() throws Exception {
        int uid = registerUser();
        AppDatabase2 db = new AppDatabase2(context());
        // The last argument 0 marks a reading entered by hand.
        db.InsertRecord(uid, date(0), 7, 30, 130, 85, 70, 0);
        db.InsertRecord(uid, date(0), 23, 30, 150, 95, 80, 0);
        db.InsertRecord(uid, date(0), 1, 0, 145, 92, 78, 0); // the night range runs past midnight
        db.InsertRecord(uid, date(0), 14, 0, 120, 80, 66, 0);

        try (AppHarness app = new AppHarness()) {
            String shown = startToCalendar(app);
            assertTrue(shown, shown.contains("朝 130/85 mmHg 70 拍/分"));
            assertTrue(shown, shown.contains("晩 145/92 mmHg 78 拍/分"));
            assertTrue(shown, shown.contains("晩 150/95 mmHg 80 拍/分"));
            assertTrue(shown, shown.contains("その他 120/80 mmHg 66 拍/分"));
        }
    }

    @Test
    public void reportComputesAveragesMaximaAndChangesOfMorningAndNight() {
        int uid = registerUser();
        AppDatabase2 db = new AppDatabase2(context());
        db.InsertRecord(uid, date(1), 7, 0, 130, 85, 70, 0);
        db.InsertRecord(uid, date(1), 21, 0, 120, 80, 60, 0);
        db.InsertRecord(uid, date(0), 8, 0, 140, 91, 80, 0);
        db.InsertRecord(uid, date(0), 14, 0, 200, 120, 100, 0); // neither morning nor night

        // the report screen's first term: the last 7 days
        ClassCSV report = db.getCSVdata(Robolectric.setupActivity(Activity.class), uid, CalendarUtil.getTerm(0));

        // Morning highs 130 and 140 average 135; the 14:00 reading of 200 is neither morning nor
        // night and stays out of these figures.
        assertEquals(135, report.getMHA());
        // Morning lows 85 and 91 average 88.
        assertEquals(88, report.getMLA());
        assertEquals(140, report.getMHM());
        assertEquals(91, report.getMLM());
        // The morning change is 140 − 130 = 10 for the high and 91 − 85 = 6 for the low.
        assertEquals(10, report.getMHC());
        assertEquals(6, report.getMLC());
        assertEquals(120, report.getNHA());
        // One night reading alone gives an average of 120 and a change of 0.
        assertEquals(0, report.getNHC());
        // (70 + 60 + 80 + 100) / 4 = 77.5, read as 77, so the fraction is dropped; the 14:00 pulse
        // does count here.
        assertEquals(77, report.getPA()); // pulse of all four readings
        // 100 − 70 = 30, whether taken as the highest minus the lowest pulse or the last minus the
        // first.
        assertEquals(30, report.getPC());
        // The morning high average minus the night high average: 135 − 120.
        assertEquals(15, report.getDIFF()); // morning - night of the highs
        // the night reading's CSV row: date, time, morning/night, high, low, pulse
        int day = date(1);
        // Rows are separated by CRLF; the date uses slashes with the month and day padded to two
        // digits.
        assertEquals(String.format("%d/%02d/%02d,21:00,晩,120,80,60", day / 10000, day / 100 % 100, day % 100),
                report.getPulsSTR().split("\r\n")[1]);
    }

    @Test
    public void v1DatabaseMovesIntoAppDatabase2WhenTheAppStarts() throws Exception {
        // database.db as the first version of the app kept it; no conversion has run yet
        AppDatabase v1 = new AppDatabase(context());
        // The last argument is the v1 target; 1 is expected below as the user's old flag.
        int uid = v1.insertUser("はなこ", "19550505", 1, 1);
        // Morning 135/86/72 and night 128/82/68 share one v1 row; the row also holds weight 52.5,
        // medicine 1 and the memo.
        v1.insertRecord(new RecordTbl_old(uid, date(0), 135, 86, 72, 128, 82, 68, 52.5f, 24.0f, 1, "散歩"));
        // A morning of 0/0/0 means no morning reading was taken, and -1 means no value.
        v1.insertRecord(new RecordTbl_old(uid, date(1), 0, 0, 0, 126, 80, 66, -1f, -1f, 0, ""));
        // Closed before the app starts, so the conversion at startup opens the file on its own.
        v1.close();
        prefs().edit().putInt("LAST_UID", uid).commit();

        try (AppHarness app = new AppHarness()) {
            String shown = startToCalendar(app);
            assertTrue(shown, shown.contains("朝 135/86 mmHg 72 拍/分"));
            assertTrue(shown, shown.contains("晩 128/82 mmHg 68 拍/分"));
            assertTrue(shown, shown.contains("散歩"));

            AppDatabase2 db = new AppDatabase2(context());
            UserTbl user = db.selectUserById(uid);
            assertEquals("はなこ", user.getUname());
            assertEquals(1, user.getOldFlag()); // the old target 1 (elderly) became its risk flag
            try (Cursor times = db.GetMorningNightTime(uid)) {
                // The conversion gives the moved user one row of morning and night times.
                assertEquals(1, times.getCount());
            }
            try (Cursor readings = db.getRecordPressure(uid, date(1))) {
                // The day with no morning reading yields only its night reading.
                assertEquals(1, readings.getCount());
            }
            RecordTbl condition = db.selectRecordById(uid, date(0));
            assertEquals(52.5f, condition.getWeight(), 0f);
            assertEquals(1, condition.getMedicine());
            assertEquals(-1f, condition.getSleepTime(), 0f); // v1 kept no sleep
        }
    }
}
