/*
 * Checks the report tab against four saved blood pressure readings and one weight entry. Setup
 * registers a user and saves the readings before the app starts, so the tab computes its figures
 * from them when it first opens. The first test reads the on-screen figures for a week, switches
 * the period to a month, and follows the help link. The second test exports the week as a CSV
 * through a share intent and decodes the file.
 */
package jp.co.fenvelin.android.bpnote.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;
import android.widget.Spinner;
import android.app.AlertDialog;
import androidx.fragment.app.Fragment;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import jp.co.fenvelin.android.bpnote.AppHarness;
import jp.co.fenvelin.android.bpnote.R;
import jp.co.fenvelin.android.bpnote.core.AppDatabase2;
import jp.co.fenvelin.android.bpnote.model.RecordTbl;
import jp.co.fenvelin.android.bpnote.utils.CalendarUtil;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The Report tab: the period's figures, the CSV offered to share, the help page. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {
    private AppHarness app;

    /**
     * The readings must be in the database before start(), and the report tab can only be clicked
     * once Home has placed a fragment in tab_content, which is what waitUntil polls for.
     */
    @Before
    public void readingsSaved() throws Exception {
        app = new AppHarness();
        int uid = AppHarness.registerUser();
        AppHarness.noticesSeen();
        AppDatabase2 db = new AppDatabase2(AppHarness.context());
        // Arguments after the date are hour, minute, systolic, diastolic and pulse; the 7:00
        // readings count as mornings and the 21:00 one as night, as the CSV test's 朝 and 晩 columns
        // show.
        db.InsertRecord(uid, daysAgo(1), 7, 0, 140, 90, 70, 0);
        db.InsertRecord(uid, daysAgo(2), 7, 0, 130, 80, 66, 0);
        db.InsertRecord(uid, daysAgo(1), 21, 0, 120, 80, 60, 0);
        // Twenty days back falls outside a week but inside a month, so this reading only shows up
        // after the period switch.
        db.InsertRecord(uid, daysAgo(20), 7, 0, 160, 100, 80, 0);
        db.insertCondition(new RecordTbl(uid, daysAgo(1), 65.2f, -1f, 0, "", 0, -1f, 0));
        app.start();
        AppHarness.waitUntil(() -> tab() != null);
        assertTrue(app.activity().findViewById(R.id.tab_report).performClick());
        AppHarness.idle();
    }

    @After
    public void close() {
        app.close();
    }

    /**
     * Gives a date as a yyyyMMdd integer in the default time zone; for example, one day back from
     * the 5th of a month gives the 4th.
     */
    private static int daysAgo(int days) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -days);
        return Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.US).format(cal.getTime()));
    }

    private Fragment tab() {
        return app.fragments().findFragmentById(R.id.tab_content);
    }

    /**
     * Returns the tab's visible texts in screen order, which is why each value is looked up as the
     * entry right after its label.
     */
    private List<String> figures() {
        return AppHarness.texts(tab().getView());
    }

    @Test
    public void periodFiguresAndHelpPage() {
        assertTrue(tab() instanceof ReportFragment);
        // a week: mornings 140/90 and 130/80, one night 120/80
        List<String> week = figures();
        // 135/85 is the average of the two mornings, (140+130)/2 and (90+80)/2.
        assertEquals("135/85mmHg", week.get(week.indexOf("朝の血圧") + 1));
        assertEquals("120/80mmHg", week.get(week.indexOf("晩の血圧") + 1));
        // The second 朝の血圧 label has 140/90 minus 130/80, the newest morning less the oldest in the
        // period.
        assertEquals("10/10mmHg", week.get(week.lastIndexOf("朝の血圧") + 1));
        // 135 − 120: the average morning systolic less the night systolic.
        assertEquals("15mmHg", week.get(week.indexOf("ME差（朝晩の差）") + 1));
        assertEquals("65.2kg", week.get(week.indexOf("体重") + 1));

        // a month takes in the reading of 20 days ago, and the period is kept
        ((Spinner) tab().getView().findViewById(R.id.term)).setSelection(1);
        AppHarness.idle();
        List<String> month = figures();
        // The month takes in 160/100 as well, so the systolic is 430/3 ≈ 143.3, shown as 143, and
        // the diastolic is 270/3 = 90.
        assertEquals("143/90mmHg", month.get(month.indexOf("朝の血圧") + 1));
        // The newest morning less the oldest is now 140/90 minus 160/100.
        assertEquals("-20/-10mmHg", month.get(month.lastIndexOf("朝の血圧") + 1));
        // Index 1 is the month entry of the term spinner, kept under LAST_TERM.
        assertEquals(1, AppHarness.context().getSharedPreferences("Kouketsuatsu", Context.MODE_PRIVATE).getInt("LAST_TERM", -1));

        tab().getView().findViewById(R.id.other_what_me).performClick();
        AppHarness.idle();
        assertTrue(tab() instanceof NoteFragment);
    }

    @Test
    public void csvWrittenAndOfferedToShare() throws Exception {
        tab().getView().findViewById(R.id.mail).performClick();
        AppHarness.idle();
        // The mail button opens a list dialog of periods; item 0 is taken here.
        ListView periods = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        periods.performItemClick(periods.getChildAt(0), 0, 0);
        AppHarness.idle();

        Intent share = shadowOf(app.activity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri csv = share.getParcelableExtra(Intent.EXTRA_STREAM);
        try (InputStream in = AppHarness.context().getContentResolver().openInputStream(csv)) {
            // The file is read as MS932 with CRLF line ends, so its Japanese text and line breaks
            // are checked byte-exactly.
            String text = new String(in.readAllBytes(), "MS932");
            assertTrue(text.startsWith("たろう\r\n平均\r\n朝の血圧（最高,最低）,135,85\r\n晩の血圧（最高,最低）,120,80\r\n"));
            String day1 = new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(CalendarUtil.createCalendar(daysAgo(1), 0).getTime());
            assertTrue(text.contains("日付,時刻,朝晩,最高血圧,最低血圧,脈拍\r\n"));
            // Day 1's morning and night rows come out in time order, 07:00 before 21:00.
            assertTrue(text.contains(day1 + ",07:00,朝,140,90,70\r\n" + day1 + ",21:00,晩,120,80,60\r\n"));
        }
        // The file name spans six days ago to today, the seven days of the chosen period.
        assertEquals("たろう_" + daysAgo(6) + "-" + daysAgo(0) + ".csv", csv.getLastPathSegment());
    }
}
