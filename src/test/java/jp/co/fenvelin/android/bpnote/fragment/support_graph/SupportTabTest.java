/*
 * Robolectric tests of the support tab. The first test seeds a user, nine days of condition
 * records and a sleep-advice JSON file under the harness's server root. It then walks through the
 * first-run screens, reads the weight graph's private data by reflection and reads the sleep
 * BarChart's entries. The second test checks the sleep graph's period after the activity is
 * recreated. The third drives PreferencesRepository.getSleepAdviceIndex with combinations of saved
 * index, last-shown date and advice count.
 */
package jp.co.fenvelin.android.bpnote.fragment.support_graph;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import jp.co.fenvelin.android.bpnote.AppHarness;
import jp.co.fenvelin.android.bpnote.R;
import jp.co.fenvelin.android.bpnote.core.AppDatabase2;
import jp.co.fenvelin.android.bpnote.core.WrapperShared;
import jp.co.fenvelin.android.bpnote.infra.repository.preferences.PreferencesRepository;
import jp.co.fenvelin.android.bpnote.model.RecordTbl;
import jp.co.fenvelin.android.bpnote.model.SupportLineGraphData;
import jp.co.fenvelin.android.bpnote.view.SupportLineGraphView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.threeten.bp.DayOfWeek;
import org.threeten.bp.LocalDate;
import org.threeten.bp.temporal.TemporalAdjusters;

/** The support tab: weight trend, sleep graph and sleep advice. */
@RunWith(RobolectricTestRunner.class)
public class SupportTabTest {

    private static String day(int daysAgo) {
        // Formatted with the repository's formatter, the same string form that
        // SupportLineGraphData lookups are keyed by.
        return LocalDate.now().minusDays(daysAgo).format(PreferencesRepository.Companion.getFormatter());
    }

    private static String text(AppHarness app, int id) {
        return ((TextView) app.activity().findViewById(id)).getText().toString();
    }

    @Test
    public void supportTabDrawsWeightPointsSleepBarsAndAdvice() throws Exception {
        try (AppHarness app = new AppHarness()) {
            // The path the app fetches the advice from, served from the harness's local root.
            File advice = new File(app.serverRoot, "uploads/app_ads/ketsuatsu/sleep-advice.json");
            advice.getParentFile().mkdirs();
            Files.write(advice.toPath(), ("{\"getUp\":[{\"id\":1,\"title\":\"朝日を浴びる\",\"advice\":\"起きたらカーテンを開けましょう。\"},"
                    + "{\"id\":2,\"title\":\"朝食をとる\",\"advice\":\"朝ごはんで体を目覚めさせましょう。\"}],"
                    + "\"getReady\":[{\"id\":1,\"title\":\"ぬるめのお風呂\",\"advice\":\"寝る1時間前に入りましょう。\"},"
                    + "{\"id\":2,\"title\":\"画面を見ない\",\"advice\":\"寝る前はスマホを置きましょう。\"}]}")
                    .getBytes(StandardCharsets.UTF_8));
            Context c = AppHarness.context();
            AppDatabase2 db = new AppDatabase2(c);
            int uid = db.insertUser("たろう", "19550401", 0, 0, 0, 1, 0, 0, 0, 0);
            db.InsertMNTimes(uid, 5, 0, 10, 0, 19, 0, 23, 0);
            // this week but three days ago (nothing recorded), and a day of last week
            for (int d : new int[]{0, 1, 2, 4, 5, 6, 8}) {
                // Weight is 60 + 0.5·d and body fat is 20 + d, except day 1, which gets -1 body
                // fat. The eighth value is 5 + 0.5·d and turns up as the sleep bar heights. Day 8
                // falls outside the shown week.
                db.insertCondition(new RecordTbl(uid, Long.parseLong(day(d)), 60f + d * 0.5f, d == 1 ? -1f : 20f + d,
                        0, "", 0, 5f + d * 0.5f, 2));
            }
            // LAST_UID selects this user, and the two flags keep the version-up and target dialogs
            // from covering the tab.
            c.getSharedPreferences("Kouketsuatsu", Context.MODE_PRIVATE).edit()
                    .putInt("LAST_UID", uid).putBoolean("pressure_version_up", false).commit();
            new WrapperShared(c).saveBoolean("IS_SHOWN_UPDATE_MOKUHYOU_DIALOG", true);
            app.start();

            app.tapId("tab_support");
            app.tap("次へ"); // the first-time walkthrough
            app.tap("はじめる");
            app.tap("閉じる"); // no Google Fit app here

            ViewGroup canvas = app.activity().findViewById(R.id.canvas);
            Field field = SupportLineGraphView.class.getDeclaredField("data");
            field.setAccessible(true);
            // The graph view is the canvas's first child, and its points sit in a private field
            // named data.
            SupportLineGraphData points = (SupportLineGraphData) field.get(canvas.getChildAt(0));
            List<String> weights = new ArrayList<>();
            for (int d = 6; d >= 0; d--) {
                weights.add(day(d) + " " + points.getWeight(day(d), 0) + "kg " + points.getBodyFat(day(d), 0) + "%");
            }
            // Day 3 has no record, so both of its values read -1.0. Day 6 traces as 60 + 3 =
            // 63.0kg and 20 + 6 = 26.0%.
            assertEquals(List.of(day(6) + " 63.0kg 26.0%", day(5) + " 62.5kg 25.0%", day(4) + " 62.0kg 24.0%",
                    day(3) + " -1.0kg -1.0%", day(2) + " 61.0kg 22.0%", day(1) + " 60.5kg -1.0%", day(0) + " 60.0kg 20.0%"), weights);
            // Six of the seven shown days hold a record; the missing day 3 is not counted.
            assertEquals(6, points.getCount());

            app.tap("睡眠");
            IBarDataSet bars = ((BarChart) app.activity().findViewById(R.id.barChart)).getData().getDataSets().get(0);
            List<String> sleep = new ArrayList<>();
            for (int i = 0; i < bars.getEntryCount(); i++) sleep.add(bars.getEntryForIndex(i).toString());
            // The x value is 7 − daysAgo and the y value is 5 + 0.5·daysAgo. For example, day 6
            // gives x 1 and y 8.0, and the missing day 3 leaves no bar at x 4.
            assertEquals(List.of("BarEntry, x: 1.0 y: 8.0", "BarEntry, x: 2.0 y: 7.5", "BarEntry, x: 3.0 y: 7.0",
                    "BarEntry, x: 5.0 y: 6.0", "BarEntry, x: 6.0 y: 5.5", "BarEntry, x: 7.0 y: 5.0"), sleep);
            // The advice arrives asynchronously from the server, so the test waits until the
            // wake-up title is filled before comparing texts.
            AppHarness.waitUntil(() -> !text(app, R.id.getUpTitleText).isEmpty());
            assertEquals(List.of("朝日を浴びる", "起きたらカーテンを開けましょう。", "ぬるめのお風呂", "寝る1時間前に入りましょう。"),
                    List.of(text(app, R.id.getUpTitleText), text(app, R.id.getUpAdviceText),
                            text(app, R.id.getReadyTitleText), text(app, R.id.getReadyAdviceText)));
        }
    }

    @Test
    public void afterARecreationTheSleepGraphStillFollowsTheWeightGraphsPeriod() throws Exception {
        try (AppHarness app = new AppHarness()) {
            AppHarness.registerUser();
            AppHarness.noticesSeen();
            app.start();
            app.tapId("tab_support");
            app.tap("次へ"); // the first-time walkthrough
            app.tap("はじめる");
            app.tap("閉じる");
            // Recreation rebuilds the fragments, as a screen rotation would.
            app.recreate(); // a screen rotation

            app.tapId("support_left"); // the weight graph a week back
            app.tap("睡眠");
            // One step left moves the weight graph back seven days, and the sleep graph's start
            // date must follow it even after recreation.
            assertEquals(LocalDate.now().minusDays(7), SleepGraphUtil.Companion.getStandardAfterLocalDate());
        }
    }

    @Test
    public void sleepAdviceMovesOnEachCalendarWeekAndWrapsAround() {
        Context c = AppHarness.context();
        PreferencesRepository repository = new PreferencesRepository(c);
        // Weeks are counted from Monday, so the day before this date already belongs to last week.
        LocalDate monday = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        Object[][] cases = {
                // saved index, date it was last shown, advice count, index shown now
                {1, monday, 3, 1},                 // same week
                {1, monday.minusDays(1), 3, 2},    // last Sunday: the week changed
                {1, monday.minusDays(14), 3, 0},   // two weeks on from the second of three: back to the first
        };
        for (Object[] x : cases) {
            c.getSharedPreferences(PreferencesRepository.SLEEP_ADVICE_SP_NAME, Context.MODE_PRIVATE).edit()
                    .putInt(PreferencesRepository.SLEEP_ADVICE_INDEX_KEY_NAME, (Integer) x[0])
                    .putString(PreferencesRepository.SLEEP_ADVICE_DATE_KEY_NAME,
                            ((LocalDate) x[1]).format(PreferencesRepository.Companion.getFormatter()))
                    .commit();
            // The index moves forward once per week boundary crossed and wraps at the advice
            // count. The same week keeps 1, last Sunday gives 1 + 1 = 2, and two weeks back gives
            // (1 + 2) mod 3 = 0.
            assertEquals("last shown " + x[1], x[3], repository.getSleepAdviceIndex((Integer) x[2]));
        }
    }
}
