/*
 * Robolectric tests that drive Home through AppHarness: the calendar, the day's condition on the
 * record screen, the start notices, the weekly and thanks report dialogs, and the dialog asking to
 * agree to changed terms. @Before registers a user and opens AppDatabase2 and the "Kouketsuatsu"
 * preferences. Each test then writes readings or preference keys before app.start(), because the
 * screens read them when they open. It then taps through the screens and asserts shown texts,
 * fragment tags and stored rows, and @After closes the harness.
 */
package jp.co.fenvelin.android.bpnote.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import jp.co.fenvelin.android.bpnote.AppHarness;
import jp.co.fenvelin.android.bpnote.R;
import jp.co.fenvelin.android.bpnote.core.AppDatabase2;
import jp.co.fenvelin.android.bpnote.dialog.WeeklyReportDialog;
import jp.co.fenvelin.android.bpnote.fragment.setting.SettingFragment;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Home with its calendar, the day's condition, the notices and report dialogs, the agree-to-terms dialog. */
@RunWith(RobolectricTestRunner.class)
public class HomeCalendarTest {
    private AppHarness app;
    private AppDatabase2 db;
    private int uid;
    private SharedPreferences prefs;

    @Before
    public void registeredUser() throws Exception {
        app = new AppHarness();
        // The uid that every InsertRecord and record query in this class is keyed on.
        uid = AppHarness.registerUser();
        db = new AppDatabase2(AppHarness.context());
        prefs = AppHarness.context().getSharedPreferences("Kouketsuatsu", Context.MODE_PRIVATE);
    }

    @After
    public void close() {
        app.close();
    }

    /**
     * Turns a day into the int form the database keys days on, yyyyMMdd with two-digit month and
     * day, so comparing the ints orders the days.
     */
    private static int date(Calendar cal) {
        return Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(cal.getTime()));
    }

    /**
     * A negative count goes back in time; daysFromToday(-3) is three days before the day the test
     * runs.
     */
    private static Calendar daysFromToday(int days) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, days);
        return cal;
    }

    /**
     * Calendar cells are labelled with the unpadded day number ("5", not "05"), which is the text
     * app.tap looks for.
     */
    private static String dayOfMonth(Calendar cal) {
        return String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
    }

    /** The text of a view of the screen on top of R.id.content (ids repeat between Home and the record screen). */
    private String screenText(int id) {
        // app.screen() is the fragment on top of R.id.content, and the lookup stays inside its
        // view because Home and the record screen reuse ids.
        return ((TextView) app.screen().getView().findViewById(id)).getText().toString();
    }

    private void setOnScreen(int id, String text) {
        ((TextView) app.screen().getView().findViewById(id)).setText(text);
    }

    private void clickOnScreen(int id) {
        // performClick only posts the fragment transactions, so idle() runs them before the caller
        // asserts on the new screen.
        app.screen().getView().findViewById(id).performClick();
        AppHarness.idle();
    }

    private void clickInHome(int id) {
        // performClick returns true only when a click listener ran, so the assertion fails if the
        // tab has no handler.
        assertTrue(app.fragments().findFragmentByTag("home").getView().findViewById(id).performClick());
        AppHarness.idle();
    }

    @Test
    public void firstHomeStartShowsTheNoticesOnceThenTheCalendar() {
        app.start();
        assertTrue(app.fragments().findFragmentByTag("home") instanceof HomeFragment);
        assertTrue(app.fragments().findFragmentByTag("calendar") instanceof CalendarFragment);
        // On the first start three notices stack over Home: the update_info dialog,
        // RegisterScreenAboutFragment and the init_mokuhyo notice.
        assertNotNull(app.fragments().findFragmentByTag("update_info"));
        assertTrue(app.screen() instanceof RegisterScreenAboutFragment);
        assertNotNull(app.fragments().findFragmentByTag("init_mokuhyo"));

        app.tap("閉じる");   // NewInfoDialogFragment
        app.back();         // RegisterScreenAboutFragment
        app.back();         // CommonDialog(dialog_update_info)
        // The three steps remove the notices from the top down; Home is on top again only after
        // all three.
        assertTrue(app.screen() instanceof HomeFragment);

        clickInHome(R.id.tab_setting);
        assertTrue(app.fragments().findFragmentByTag("setting") instanceof SettingFragment);
        clickInHome(R.id.tab_calendar);
        assertTrue(app.fragments().findFragmentByTag("calendar") instanceof CalendarFragment);
        assertTrue(app.screen() instanceof HomeFragment);
        // Switching tabs also removes init_mokuhyo, and an empty back stack means no notice left
        // an entry behind.
        assertNull(app.fragments().findFragmentByTag("init_mokuhyo"));
        assertEquals(0, app.fragments().getBackStackEntryCount());
    }

    @Test
    public void aReadingAndAConditionSavedForADayShowInItsSummaryAndMonthsPage() {
        // Marks the start notices as seen, so Home opens straight onto the calendar.
        AppHarness.noticesSeen();
        Calendar lastMonth = Calendar.getInstance();
        lastMonth.add(Calendar.MONTH, -1);
        // Day 15 of last month, tapped later as "15" once the calendar has moved one month back.
        lastMonth.set(Calendar.DAY_OF_MONTH, 15);
        db.InsertRecord(uid, date(lastMonth), 7, 30, 128, 84, 66, 1);
        db.InsertRecord(uid, date(lastMonth), 9, 0, 118, 76, 64, 1);
        db.InsertRecord(uid, date(lastMonth), 14, 0, 135, 88, 70, 1);
        // Counted before start, so the next assertion checks that start triggers exactly one
        // in-app messaging event.
        int inAppEvents = FirebaseInAppMessaging.getInstance().getTriggeredEvents().size();

        app.start();
        List<String> events = FirebaseInAppMessaging.getInstance().getTriggeredEvents();
        assertEquals(inAppEvents + 1, events.size());
        assertEquals("lornelio_oshirase", events.get(events.size() - 1));

        // a reading recorded from the floating button
        clickOnScreen(R.id.ketsuatsu_kiroku);
        app.set("high_blood_pressure_edit", "130");
        app.set("low_blood_pressure_edit", "85");
        app.set("pulse_edit", "70");
        clickOnScreen(R.id.saveBtn);
        assertTrue(app.screen() instanceof HomeFragment);
        // The check starts at the space, so the part-of-day label in front of it, which is not
        // fixed by this test, does not matter.
        assertTrue(app.texts().toString(), app.texts().toString().contains(" 130/85 mmHg 70 拍/分"));
        events = FirebaseInAppMessaging.getInstance().getTriggeredEvents();
        assertEquals("ketsuatsu_after_calendar", events.get(events.size() - 1));

        // the selected day tapped again opens the day's record
        app.tap(dayOfMonth(daysFromToday(0)));
        assertTrue(app.screen() instanceof RecordFragment);
        assertTrue(app.texts().contains("130/85"));
        setOnScreen(R.id.other_weight, "62.5");
        setOnScreen(R.id.other_temp, "36.4");
        setOnScreen(R.id.sleep_time_edit, "7.5");
        setOnScreen(R.id.memo, "よく眠れた");
        // other_kusuri_1 is checked below as "服薬 済み", and yoi_icon as the "良い" mood.
        clickOnScreen(R.id.other_kusuri_1);
        clickOnScreen(R.id.yoi_icon);
        app.tap("保存");

        assertTrue(app.screen() instanceof HomeFragment);
        List<String> texts = app.texts();
        assertTrue(texts.toString(), texts.contains("体重 62.5 kg 体脂肪 - ％ 体温 36.4 ℃"));
        assertTrue(texts.contains("服薬 済み  通院 -"));
        assertTrue(texts.contains("睡眠時間 7.5時間"));
        assertTrue(texts.contains("良い"));
        assertTrue(texts.contains("よく眠れた"));

        clickOnScreen(R.id.left);
        // The left arrow moves the calendar one month back, and its header shows that month as
        // yyyy/MM.
        assertTrue(app.texts().contains(new SimpleDateFormat("yyyy/MM").format(lastMonth.getTime())));
        app.tap("15");
        texts = app.texts();
        // two readings of one part of the day on two lines; no part begins with an empty line
        assertTrue(texts.toString(), texts.contains("朝 128/84 mmHg 66 拍/分\n朝 118/76 mmHg 64 拍/分"));
        assertTrue(texts.toString(), texts.contains("その他 135/88 mmHg 70 拍/分"));
        // No condition was saved for that day, so every body value shows as a dash.
        assertTrue(texts.contains("体重 - kg 体脂肪 - ％ 体温 - ℃"));
    }

    @Test
    public void theDaysConditionEditedThenDeleted() {
        AppHarness.noticesSeen();
        app.start();
        String today = dayOfMonth(daysFromToday(0));
        app.tap(today);
        setOnScreen(R.id.other_weight, "62.5");
        setOnScreen(R.id.other_temp, "36.4");
        app.tap("保存");

        // Opening the same day again loads the saved weight and temperature into the fields.
        app.tap(today);
        assertEquals("62.5", screenText(R.id.other_weight));
        assertEquals("36.4", screenText(R.id.other_temp));
        setOnScreen(R.id.other_weight, "63");
        setOnScreen(R.id.other_temp, "36.9");
        // doctor marks a clinic visit, shown as "通院 受診あり".
        clickOnScreen(R.id.doctor);
        app.tap("保存");
        assertTrue(app.texts().contains("体重 63 kg 体脂肪 - ％ 体温 36.9 ℃"));
        assertTrue(app.texts().contains("服薬 -  通院 受診あり"));
        // The second save updated the day's condition: one row for today, not two.
        assertEquals(1, db.selectRecordRange(uid, date(daysFromToday(0)), date(daysFromToday(0))).size());

        app.tap(today);
        // Deleting the day removes both the condition row and the body-temperature row, and the
        // Home summary falls back to dashes.
        app.tap("この日の記録を削除する");
        app.tap("削除する");
        assertTrue(app.screen() instanceof HomeFragment);
        assertTrue(app.texts().contains("体重 - kg 体脂肪 - ％ 体温 - ℃"));
        assertTrue(app.texts().contains("服薬 -  通院 -"));
        assertNull(db.selectRecordById(uid, date(daysFromToday(0))));
        assertNull(db.selectBodyTempById(uid, date(daysFromToday(0))));
    }

    @Test
    public void theRecordScreenShowsEachDaysOwnSleepTimeKeepsUnsavedInputAndSavesAPartialNumber() {
        AppHarness.noticesSeen();
        app.start();
        String today = dayOfMonth(daysFromToday(0));
        app.tap(today);
        // On the record screen, left moves to the day before, and the values typed there are saved
        // for that day.
        clickOnScreen(R.id.left);
        setOnScreen(R.id.other_weight, "62.5");
        app.tap("保存");    // the day before: a weight, no sleep time
        app.tap(today);
        setOnScreen(R.id.sleep_time_edit, "7.5");
        app.tap("保存");

        app.tap(today);
        assertEquals("7.5", screenText(R.id.sleep_time_edit));
        clickOnScreen(R.id.left);
        assertEquals("62.5", screenText(R.id.other_weight));
        // The day before shows its own empty sleep time, not today's 7.5.
        assertEquals("", screenText(R.id.sleep_time_edit));

        setOnScreen(R.id.other_weight, "63");
        // The unsaved "63" must survive recreate(), so the screen keeps its input across a
        // configuration change.
        app.recreate();
        assertEquals("63", screenText(R.id.other_weight));

        // A lone "." cannot be read as a number, yet saving it still returns to Home instead of
        // stopping the save.
        setOnScreen(R.id.other_weight, ".");
        app.tap("保存");
        assertTrue(app.screen() instanceof HomeFragment);
    }

    @Test
    public void omronButtonShowsWithATokenAndOpensTheOmronApp() {
        AppHarness.noticesSeen();
        app.start();
        app.tap(dayOfMonth(daysFromToday(0)));
        // Without an oauth_token in the preferences, the record screen shows no button to open the
        // outside app.
        assertFalse(app.texts().contains("カラダグラフで確認する"));
        app.back();

        AppHarness.context().getSharedPreferences("Kouketsuatsu", Context.MODE_PRIVATE).edit()
                .putString("oauth_token", "token").commit();
        app.tap(dayOfMonth(daysFromToday(0)));
        View button = app.screen().getView().findViewById(R.id.check_karadagraph);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        // The click starts an activity of another package, which is checked by the package and
        // class names in the intent's component.
        Intent intent = shadowOf(app.activity()).getNextStartedActivity();
        assertEquals("jp.co.omron.healthcare.wl.android.graph", intent.getComponent().getPackageName());
        assertEquals("jp.co.omron.healthcare.wl.android.graph.SplashActivity", intent.getComponent().getClassName());
    }

    @Test
    public void weeklyReportAveragesThisWeeksReadingsAgainstLastWeeks() {
        AppHarness.noticesSeen();
        Calendar sunday = Calendar.getInstance();
        // Sunday of the current week; thisWeek is the Friday two days before it, and lastWeek is
        // the Friday nine days before, one week earlier.
        sunday.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        Calendar thisWeek = (Calendar) sunday.clone();
        thisWeek.add(Calendar.DATE, -2);
        Calendar lastWeek = (Calendar) sunday.clone();
        lastWeek.add(Calendar.DATE, -9);
        db.InsertRecord(uid, date(thisWeek), 7, 0, 130, 85, 60, 1);
        db.InsertRecord(uid, date(sunday), 7, 0, 141, 96, 60, 1);
        db.InsertRecord(uid, date(sunday), 21, 0, 120, 80, 60, 1);
        db.InsertRecord(uid, date(lastWeek), 7, 0, 125, 80, 60, 1);
        app.start();

        // as HomeFragment shows it in its window (Sunday 18:00 to Tuesday)
        app.fragments().beginTransaction()
                .add(R.id.content, WeeklyReportDialog.Companion.newInstance(date(sunday)), HomeFragment.DialogType.WEEKLY_REPORT.getTagName())
                .addToBackStack(HomeFragment.DialogType.WEEKLY_REPORT.getTagName()).commit();
        AppHarness.idle();

        // This week's mornings are 130/85 and 141/96, which average 135.5/90.5, and the dialog
        // shows 135 and " 90" without the fraction; the high is trimmed because its padding
        // differs.
        assertEquals("135", screenText(R.id.morningHighPressure).trim());
        assertEquals(" 90", screenText(R.id.morningLowPressure));
        // 135 − 125 and 90 − 80 against last week's single morning give "+ 10" twice.
        assertEquals("+ 10", screenText(R.id.lastMorningHighPressure));
        assertEquals("+ 10", screenText(R.id.lastMorningLowPressure));
        assertEquals("120", screenText(R.id.nightHighPressure));
        // Last week has no night reading, so the night change shows "---" instead of a number.
        assertEquals("---", screenText(R.id.lastNightHighPressure));
        // Only the three readings dated in this week are counted; last week's one is not.
        assertEquals("3", screenText(R.id.recordCountText));

        app.tap("レポートを共有する");
        Intent chooser = shadowOf(app.activity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("135") && text.contains("+ 10"));
    }

    @Test
    public void thanksReportShowsOnTheThirdDayWithTheReadingsSinceInstall() {
        AppHarness.noticesSeen();
        // Installed three days ago, with update_boot_first false so the start is not taken as the
        // first boot after an update.
        Calendar install = daysFromToday(-3);
        AppHarness.context().getSharedPreferences("Kouketsuatsu", Context.MODE_PRIVATE).edit()
                .putBoolean("update_boot_first", false)
                .putLong("INSTALL_DATE_TIME_IN_MILLIS", install.getTimeInMillis()).commit();
        db.InsertRecord(uid, date(daysFromToday(-2)), 7, 0, 130, 80, 60, 1);
        db.InsertRecord(uid, date(daysFromToday(-1)), 7, 0, 141, 91, 60, 1);
        app.start();

        assertNotNull(app.fragments().findFragmentByTag(HomeFragment.DialogType.THANKS_REPORT.getTagName()));
        // (130+141)/2 = 135.5 and (80+91)/2 = 85.5, and they are shown as "135 /  85".
        assertEquals("135 /  85（mmHg）", screenText(R.id.morning));
        assertEquals("2", screenText(R.id.recordCountText));
        // The flag is saved once the report has been shown, which keeps it from showing again.
        assertTrue(prefs.getBoolean("THIRD_DAY_DIALOG_SHOWN", false));
    }

    @Test
    public void agreeDialogShowsForNewerTermsAndNotAfterAgreeing() throws Exception {
        AppHarness.noticesSeen();
        // The served terms date is later than the one agreed to below, while the privacy-policy
        // date is earlier; only the terms are newer.
        Files.write(new File(app.serverRoot, "term_privacy_policy.json").toPath(),
                "{\"termsUpdateAt\":\"2024-04-01\",\"privacyPolicyUpdateAt\":\"2019-01-01\",\"message\":\"\"}"
                        .getBytes(StandardCharsets.UTF_8));
        SharedPreferences agree = AppHarness.context().getSharedPreferences("agree_dialog", Context.MODE_PRIVATE);
        agree.edit().putString("last_agree_term_update_at", "2020-01-01")
                .putString("last_agree_privacy_policy_update_at", "2020-01-01").commit();

        app.start();
        // The fetch is asynchronous, and Home only checks once the fetched JSON is cached in
        // agree_dialog.
        AppHarness.waitUntil(() -> agree.getString("term_and_privacy_policy_json", null) != null);
        clickInHome(R.id.tab_calendar);
        assertNotNull(app.fragments().findFragmentByTag(HomeFragment.DialogType.AGREE_DIALOG.getTagName()));
        assertTrue(app.texts().contains("利用規約の改定のお知らせ"));

        app.tap("同意する");
        app.tap("同意して利用を続ける");
        assertNull(app.fragments().findFragmentByTag(HomeFragment.DialogType.AGREE_DIALOG.getTagName()));
        // Agreeing stores the served terms date as the last agreed one, so a later check finds
        // nothing newer and shows no dialog.
        assertEquals("2024-04-01", agree.getString("last_agree_term_update_at", null));

        clickInHome(R.id.tab_calendar);
        assertNull(app.fragments().findFragmentByTag(HomeFragment.DialogType.AGREE_DIALOG.getTagName()));
    }
}
