package jp.co.fenvelin.android.bpnote.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import androidx.fragment.app.Fragment;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import jp.co.fenvelin.android.bpnote.AppHarness;
import jp.co.fenvelin.android.bpnote.R;
import jp.co.fenvelin.android.bpnote.core.AppDatabase2;
import jp.co.fenvelin.android.bpnote.core.WrapperShared;
import jp.co.fenvelin.android.bpnote.model.ClassPressAveTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The Graph tab with readings saved: the graphs compute their values from the
 * readings, the drawer opens them, and the default-graph setting chooses the one the tab shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GraphTest {

    /**
     * A returning user (morning 4:00–12:00, night 17:00–2:00) who has seen the start notices;
     * returns the uid.
     */
    private static int registerUser() {
        int uid = AppHarness.registerUser();
        Context c = AppHarness.context();
        // These two flags keep the startup notices from covering the Graph tab.
        c.getSharedPreferences("Kouketsuatsu", Context.MODE_PRIVATE).edit().putBoolean("pressure_version_up", false).commit();
        new WrapperShared(c).saveBoolean("IS_SHOWN_UPDATE_MOKUHYOU_DIALOG", true);
        return uid;
    }

    private static int date(Calendar cal) {
        // Locale.US keeps the digits ASCII, so parseInt never meets a locale's own digits.
        return Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.US).format(cal.getTime()));
    }

    private static int daysAgo(int days) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -days);
        return date(cal);
    }

    /** The first day of the month, months before this one. */
    private static int firstOfMonth(int monthsAgo) {
        Calendar cal = Calendar.getInstance();
        // Moving to day 1 first means subtracting months never clamps: from a 31st into a 30-day
        // month, Calendar would otherwise shift the day.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.add(Calendar.MONTH, -monthsAgo);
        return date(cal);
    }

    /** Starts the app on the Calendar tab. */
    private static void startHome(AppHarness app) {
        app.start();
        AppHarness.waitUntil(() -> tab(app) != null);
    }

    /** Taps a view of the app's window that has no text (a tab icon, a menu button). */
    private static void click(AppHarness app, int id) {
        View view = app.activity().getWindow().getDecorView().findViewById(id);
        // performClick returns true only when a listener handled the click, so a view with no
        // listener fails the test here.
        assertTrue(view.performClick());
        AppHarness.idle();
    }

    private static Fragment tab(AppHarness app) {
        // The tab's fragment is looked up by container rather than by tag, so any graph type is
        // found.
        return app.fragments().findFragmentById(R.id.tab_content);
    }

    @Test
    public void averageByTimeOfDayFromDrawer() throws Exception {
        int uid = registerUser();
        AppDatabase2 db = new AppDatabase2(AppHarness.context());
        db.InsertRecord(uid, daysAgo(1), 7, 0, 140, 90, 70, 0);
        db.InsertRecord(uid, daysAgo(2), 7, 30, 150, 96, 70, 0);
        db.InsertRecord(uid, daysAgo(3), 8, 0, 130, 84, 70, 0);
        db.InsertRecord(uid, daysAgo(1), 22, 0, 120, 80, 65, 0);
        db.InsertRecord(uid, daysAgo(2), 22, 0, 125, 75, 65, 0);
        try (AppHarness app = new AppHarness()) {
            startHome(app);
            click(app, R.id.tab_graph);
            click(app, R.id.bt_another);
            click(app, R.id.behind_btn0);

            // datasList1 holds one entry per three hours, so hour / 3 gives the index: 7:00 to
            // 8:00 fall into 2, and 22:00 into 7.
            GraphPressureAverageTimeFragment graph = (GraphPressureAverageTimeFragment) tab(app);
            ClassPressAveTime six = graph.datasList1.get(2);   // 6〜9時
            ClassPressAveTime nine = graph.datasList1.get(7);  // 21〜24時
            // Highs 140, 150 and 130 average 140; lows 90, 96 and 84 average 90.
            assertEquals(140, six.getHigh());
            assertEquals(90, six.getLow());
            // (120 + 125) / 2 = 122.5 and (80 + 75) / 2 = 77.5 are both read with the fraction
            // dropped.
            assertEquals(122, nine.getHigh());
            assertEquals(77, nine.getLow());
            // Entry 4 (12–15h) has no readings, and -1 marks it empty.
            assertEquals(-1, graph.datasList1.get(4).getHigh());
        }
    }

    @Test
    public void levelChangeChosenAsDefaultGraphShowsChangeSinceFirstRecord() throws Exception {
        int uid = registerUser();
        AppDatabase2 db = new AppDatabase2(AppHarness.context());
        // The first day holds two morning readings, 160/100 and 150/96, which are averaged to
        // 155/98 as the baseline.
        db.InsertRecord(uid, firstOfMonth(4), 7, 0, 160, 100, 70, 0);
        db.InsertRecord(uid, firstOfMonth(4), 8, 0, 150, 96, 70, 0);
        db.InsertRecord(uid, firstOfMonth(4), 21, 0, 150, 95, 70, 0);
        db.InsertRecord(uid, firstOfMonth(0), 7, 0, 140, 90, 70, 0);
        db.InsertRecord(uid, firstOfMonth(0), 21, 0, 130, 85, 70, 0);
        try (AppHarness app = new AppHarness()) {
            startHome(app);
            click(app, R.id.tab_setting);
            // Choosing the default graph from Settings is what makes the Graph tab open on the
            // level-change graph.
            app.tap("最初に表示するグラフ");
            app.tap("初回からの血圧レベルの変化");
            app.tap("戻る");
            click(app, R.id.tab_graph);
            // the first Graph tab explains the target line once
            assertTrue(app.texts().contains("目標線について"));
            app.tap("閉じる");

            assertTrue(tab(app) instanceof GraphPressureLevelChangeFragment);
            // 朝 155/98 → 140/90、晩 150/95 → 130/85
            assertTrue(AppHarness.texts(tab(app).getView()).contains(
                    "初回の記録と比べて、朝の最高血圧が-15、最低血圧が -8、晩の最高血圧が-20、最低血圧が-10mmHg変化しました。"));

            // a rotation keeps the graph shown (its tag is the one the saved state looks for)
            app.recreate();
            // After recreate the splash covers the screen; the tab is checked only once the splash
            // has gone.
            AppHarness.waitUntil(() -> app.activity().findViewById(R.id.splash_content).getVisibility() != View.VISIBLE);
            assertTrue(tab(app) instanceof GraphPressureLevelChangeFragment);
        }
    }
}
