/*
 * Robolectric tests that drive the settings tab through AppHarness by tapping visible labels. Each
 * test's setup registers a user, marks the notices as seen and stores one reading for today. A
 * test then opens Home, taps the settings tab and checks two things: which fragment fills Home's
 * tab area, and what ended up in AppDatabase2 or in the shared preferences. backToSettings is the
 * shared return step, and it requires the settings fragment to be back under Home with an empty
 * back stack. The Google Fit tests install a fake Fit package, plant a signed-in account and feed
 * the sign-in result back to the activity.
 */
package jp.co.fenvelin.android.bpnote.fragment.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import androidx.fragment.app.Fragment;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.auth.api.signin.internal.zbn;
import com.google.android.gms.fitness.FitnessOptions;
import com.google.android.gms.fitness.data.DataType;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import jp.co.fenvelin.android.bpnote.AppHarness;
import jp.co.fenvelin.android.bpnote.R;
import jp.co.fenvelin.android.bpnote.core.AppDatabase2;
import jp.co.fenvelin.android.bpnote.dialog.GoogleFitDialog;
import jp.co.fenvelin.android.bpnote.fragment.DefaultGraphSelectFragment;
import jp.co.fenvelin.android.bpnote.fragment.FamilyFragment;
import jp.co.fenvelin.android.bpnote.fragment.GuideFragment;
import jp.co.fenvelin.android.bpnote.fragment.HomeFragment;
import jp.co.fenvelin.android.bpnote.fragment.RegistFragment;
import jp.co.fenvelin.android.bpnote.fragment.SettingGoogleFitFragment;
import jp.co.fenvelin.android.bpnote.fragment.SettingMorningNightTimeFragment;
import jp.co.fenvelin.android.bpnote.fragment.backup.BackupFragment;
import jp.co.fenvelin.android.bpnote.lib.util.Util;
import jp.co.fenvelin.android.bpnote.model.UserTbl;
import jp.lornelio.WebFragment;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** The settings tab: its rows, family members, the app guide and the Google Fit link. */
@RunWith(RobolectricTestRunner.class)
public class SettingFamilyTest {
    /**
     * Used both to install the fake Fit app and to check the id parameter of the store link.
     */
    private static final String FIT_PACKAGE = "com.google.android.apps.fitness";
    private AppHarness app;
    private AppDatabase2 db;
    private int uid;
    private SharedPreferences prefs;
    /**
     * The current day as an eight-digit yyyyMMdd integer, the form that InsertRecord and
     * selectRecordRange take here. It is computed once per test instance, so the setup reading and
     * later range queries use the same day.
     */
    private final int today = Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date()));

    @Before
    public void registeredUserOnTheSettingsTab() throws Exception {
        app = new AppHarness();
        uid = AppHarness.registerUser();
        db = new AppDatabase2(AppHarness.context());
        // The same preferences file the app writes LAST_UID, default_graph_num and
        // SHOW_GRAPH_MOKUHYOU_LINE to, so the tests can read the saved choices back.
        prefs = AppHarness.context().getSharedPreferences("Kouketsuatsu", Context.MODE_PRIVATE);
        AppHarness.noticesSeen();
        // A 6:30 reading of 130/85 with pulse 70 for the first user. The member-switch test
        // asserts that this line disappears from the calendar once the other member is current.
        db.InsertRecord(uid, today, 6, 30, 130, 85, 70, 0);
    }

    @After
    public void close() {
        app.close();
    }

    private void openSettings() {
        app.start();
        // The app must be started first, since the home fragment looked up by tag only exists
        // after start.
        clickInHome(R.id.tab_setting);
        assertTrue(tab() instanceof SettingFragment);
    }

    private void clickInHome(int id) {
        // The click is dispatched inside the home fragment's own view, and idle then runs the
        // pending fragment transaction so the next assertion sees the new tab.
        app.fragments().findFragmentByTag("home").getView().findViewById(id).performClick();
        AppHarness.idle();
    }

    /** The screen on top of Home's tab area. */
    private Fragment tab() {
        return app.fragments().findFragmentById(R.id.tab_content);
    }

    private void backToSettings() {
        // Every row pushes its screen onto the back stack, so one back press must return to
        // settings with nothing left on the stack.
        app.back();
        assertTrue(tab() instanceof SettingFragment);
        assertTrue(app.screen() instanceof HomeFragment);
        assertEquals(0, app.fragments().getBackStackEntryCount());
    }

    private int uidOf(String name) {
        // Linear scan that returns the first user with that name, or -1 when none matches.
        for (UserTbl user : db.selectUser()) if (name.equals(user.getUname())) return user.getUid();
        return -1;
    }

    @Test
    public void everySettingsRowOpensItsScreenAndBackReturns() {
        // A known key, so the user-agent checks below can look for it.
        Util.setMamabKey(AppHarness.context(), "key-1");
        openSettings();
        // LinkedHashMap keeps the insertion order, so rows are tapped in the listed order, and the
        // row label is passed as the assertion message to name a failing row.
        Map<String, Class<?>> rows = new LinkedHashMap<>();
        rows.put("家族", FamilyFragment.class);
        rows.put("データのバックアップ", BackupFragment.class);
        rows.put("アラーム設定・朝晩時間変更", SettingMorningNightTimeFragment.class);
        rows.put("アプリガイド", GuideFragment.class);
        for (Map.Entry<String, Class<?>> row : rows.entrySet()) {
            app.tap(row.getKey());
            assertTrue(row.getKey(), row.getValue().isInstance(tab()));
            backToSettings();
        }

        Map<String, String> pages = new LinkedHashMap<>();
        pages.put("よくある質問", "https://faq.example/app_qa/?appName=ketsuatsu&address=support%40app.example&deviceInfo=");
        pages.put("医療従事者の方へ", "https://docs.google.com/forms/d/e/YOUR_FORM_ID/viewform");
        pages.put("利用規約", "https://corp.example/terms_appli");
        pages.put("プライバシーポリシー", "https://corp.example/privacy-policy");
        for (Map.Entry<String, String> page : pages.entrySet()) {
            app.tap(page.getKey());
            assertTrue(page.getKey(), app.screen() instanceof WebFragment);
            WebView web = app.screen().getView().findViewById(R.id.webView);
            String url = shadowOf(web).getLastLoadedUrl();
            // Checked with startsWith because the FAQ address ends in deviceInfo= and device
            // details are appended after it.
            assertTrue(url, url.startsWith(page.getValue()));
            // the user's key goes in the user agent to the maker's own site only
            assertFalse(page.getKey(), web.getSettings().getUserAgentString().contains("key-1"));
            if (page.getKey().equals("よくある質問")) {
                // Simulates the FAQ page navigating to another host; only after this is the key
                // expected at the end of the user agent.
                shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://chat.notes.example/room");
                assertTrue(web.getSettings().getUserAgentString().endsWith(" MamabKey/key-1; MamabApp/ketsuatsu;"));
            }
            backToSettings();
        }

        // the first graph chosen is kept as the screen's back button is tapped
        app.tap("最初に表示するグラフ");
        assertTrue(tab() instanceof DefaultGraphSelectFragment);
        app.tap("週ごとの測定日数");
        app.tap("戻る");
        assertTrue(tab() instanceof SettingFragment);
        // Choosing the weekly measured-days graph and leaving with the screen's own back button
        // saves index 1.
        assertEquals(1, prefs.getInt("default_graph_num", 0));

        // the target line switch
        CompoundButton targetLine = tab().getView().findViewById(R.id.graph02);
        // Checked because the preference defaults to true; one click must store false.
        assertTrue(targetLine.isChecked());
        targetLine.performClick();
        assertFalse(prefs.getBoolean("SHOW_GRAPH_MOKUHYOU_LINE", true));
    }

    @Test
    public void aMemberAddedAndSwitchedToIsWhoseReadingsTheCalendarShows() {
        openSettings();
        app.tap("家族");
        app.tap("編集");
        app.tap("新しいユーザを登録");
        assertTrue(tab() instanceof RegistFragment);
        app.tap("ニックネーム");
        app.set("text", "はなこ");
        app.tap("OK");
        app.tap("生年月日");
        app.tap("OK");       // the picker starts at 1970/1/1
        app.tap("性別");
        app.tap("女性");
        app.tap("未設定");   // the target: MokuhyouFragment
        app.tap("75歳以上");
        app.tap("戻る");
        // Choosing the 75-and-over option sets the target shown as 135/85mmHg.
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("はなこ", "1970年1月1日", "女性", "135/85mmHg")));
        app.tap("保存");

        assertTrue(tab() instanceof FamilyFragment);
        // In normal mode the list shows each member followed by a detail button, and the new
        // member comes after the existing one.
        assertEquals(Arrays.asList("戻る", "家族", "編集", "たろう", "詳細", "はなこ", "詳細"), app.texts());
        int hanako = uidOf("はなこ");
        UserTbl saved = db.selectUserById(hanako);
        assertEquals("19700101", saved.getBirthday());
        assertEquals(1, saved.getSex());
        // Sex 1 and target 1 are the values stored for the options tapped above; the birthday is
        // stored as yyyyMMdd text.
        assertEquals(1, saved.getTarget());
        try (Cursor times = db.GetMorningNightTime(hanako)) {
            // Saving a new member also creates exactly one morning/night time row for that member.
            assertEquals(1, times.getCount());
        }
        // A reading with values different from the setup reading, so the calendar shows which
        // member's data it is displaying.
        db.InsertRecord(hanako, today, 6, 30, 118, 76, 64, 0);

        app.tap("はなこ");
        // Tapping a member in normal mode makes that member current, and this is saved as
        // LAST_UID.
        assertEquals(hanako, prefs.getInt("LAST_UID", -1));
        // The radio marker is a sibling of the name text inside the same row view.
        RadioButton marker = ((View) app.viewWithText("はなこ").getParent()).findViewById(R.id.icon);
        assertTrue(marker.isChecked());
        backToSettings();
        assertTrue(app.texts().contains("はなこ"));

        clickInHome(R.id.tab_calendar);
        List<String> texts = app.texts();
        // The calendar names the current member with the さん suffix.
        assertTrue(texts.toString(), texts.contains("はなこさん"));
        assertTrue(texts.contains("朝 118/76 mmHg 64 拍/分"));
        assertFalse(texts.contains("朝 130/85 mmHg 70 拍/分"));
    }

    @Test
    public void aMemberEditedThenDeletedWithHerReadingsButNeverTheCurrentOne() {
        // Inserted straight into the database, so the test begins with a second, non-current
        // member who has times and a reading.
        int jiro = db.insertUser("じろう", "19800505", 0, 0, 1, 0, 0, 0, 0, 0);
        db.InsertMNTimes(jiro, 4, 0, 12, 0, 17, 0, 2, 0);
        db.InsertRecord(jiro, today, 7, 0, 140, 90, 72, 0);
        openSettings();
        app.tap("家族");
        app.tap("詳細");     // じろう's, the last row
        assertTrue(tab() instanceof RegistFragment);
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("家族情報の編集", "じろう", "1980年5月5日", "男性")));
        // Tapping the name field opens a text entry, and OK writes the new name back into the
        // form.
        app.tap("じろう");
        app.set("text", "じろきち");
        app.tap("OK");
        app.tap("性別");
        app.tap("女性");
        app.tap("保存");
        assertTrue(tab() instanceof FamilyFragment);
        assertTrue(app.texts().contains("じろきち"));
        assertEquals("じろきち", db.selectUserById(jiro).getUname());
        assertEquals(1, db.selectUserById(jiro).getSex());
        // The birthday stays as stored because it was not touched.
        assertEquals("19800505", db.selectUserById(jiro).getBirthday());

        app.tap("編集");
        app.longTap("たろう");   // the current user is not offered for deletion
        // Edit mode lists names without detail buttons and adds the register row. The long tap on
        // the current user opened no dialog, so the texts are unchanged.
        assertEquals(Arrays.asList("戻る", "家族", "編集", "たろう", "じろきち", "新しいユーザを登録"), app.texts());
        app.longTap("じろきち");
        assertEquals("削除の確認", app.texts().get(0));
        app.tap("削除する");
        assertEquals(Arrays.asList("戻る", "家族", "編集", "たろう", "新しいユーザを登録"), app.texts());
        assertNull(db.selectUserById(jiro));
        // Deleting a member also removes that member's readings.
        assertTrue(db.selectRecordRange(jiro, today, today).isEmpty());
        // The current user stays the one from setup.
        assertEquals(uid, prefs.getInt("LAST_UID", -1));
        app.tap("編集");
        // Tapping 編集 again leaves edit mode, bringing back the detail button and dropping the
        // register row.
        assertEquals(Arrays.asList("戻る", "家族", "編集", "たろう", "詳細"), app.texts());
    }

    @Test
    public void theGuidePagesTurnBothWaysAndItsLastPageReturnsToSettings() {
        openSettings();
        app.tap("アプリガイド");
        String[] pages = AppHarness.context().getResources().getStringArray(R.array.guide_contents);
        // The page texts come from R.array.guide_contents. The left button reads 設定に戻る only on
        // page 1, and the right button reads 完了 only on the last page.
        assertEquals(Arrays.asList("アプリガイド", pages[0], "設定に戻る", "1/3", "次へ"), app.texts());
        app.tap("次へ");
        assertEquals(Arrays.asList("アプリガイド", pages[1], "戻る", "2/3", "次へ"), app.texts());
        app.tap("次へ");
        assertEquals(Arrays.asList("アプリガイド", pages[2], "戻る", "3/3", "完了"), app.texts());
        app.tap("戻る");
        assertEquals(Arrays.asList("アプリガイド", pages[1], "戻る", "2/3", "次へ"), app.texts());
        app.tap("次へ");
        app.tap("完了");
        assertTrue(tab() instanceof SettingFragment);
        // 完了 leaves the guide without leaving an entry on the back stack.
        assertEquals(0, app.fragments().getBackStackEntryCount());
    }

    /** The Google Fit app as installed: a launcher activity in its package. */
    private static void installFitApp() {
        // The shadow package manager registers the package so lookups by package name find it.
        PackageInfo fit = new PackageInfo();
        fit.packageName = FIT_PACKAGE;
        shadowOf(AppHarness.context().getPackageManager()).installPackage(fit);
        ComponentName main = new ComponentName(FIT_PACKAGE, FIT_PACKAGE + ".Main");
        shadowOf(AppHarness.context().getPackageManager()).addActivityIfNotPresent(main);
        // A MAIN/LAUNCHER filter on an activity, so a launch intent for the package can resolve.
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(AppHarness.context().getPackageManager()).addIntentFilterForActivity(main, launcher);
    }

    /**
     * What Google's sign-in screen leaves when the user allows the step-count scope: the signed-in account
     * holding it (zaa and zbn are play-services-auth 21.1.1's names for the account factory and the
     * sign-in store that GoogleSignIn reads; no public member grants a scope).
     */
    private static void signInGrantsFitness() {
        // The scopes implied by read access to step-count deltas and their aggregate, which become
        // the account's granted scopes.
        FitnessOptions fitness = FitnessOptions.builder()
                .addDataType(DataType.TYPE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_READ)
                .addDataType(DataType.AGGREGATE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_READ)
                .build();
        GoogleSignInAccount account = GoogleSignInAccount.zaa("1", null, "user@example.com", null, null, null, null,
                Long.MAX_VALUE / 2, "user", new HashSet<>(fitness.getImpliedScopes()));
        zbn.zbc(AppHarness.context()).zbe(GoogleSignInOptions.DEFAULT_SIGN_IN, account);
    }

    private CompoundButton fitSwitch() {
        return tab().getView().findViewById(R.id.google_fit_connect);
    }

    private boolean fitSaved() {
        // Reads false when the key was never written.
        return AppHarness.context().getSharedPreferences("google_fit_saved_pref", Context.MODE_PRIVATE)
                .getBoolean("is_google_fit_access_enable", false);
    }

    @Test
    public void theFitLinkIsSavedOnAfterGoogleSignInGrantsItAndOffAgain() {
        installFitApp();
        openSettings();
        app.tap("Google Fit連携");
        assertTrue(tab() instanceof SettingGoogleFitFragment);
        assertFalse(fitSwitch().isChecked());

        fitSwitch().performClick();
        // Turning the switch on starts Google's sign-in hub for a result instead of saving
        // anything at once.
        IntentForResult signIn = shadowOf(app.activity()).getNextStartedActivityForResult();
        assertEquals(SignInHubActivity.class.getName(), signIn.intent.getComponent().getClassName());
        assertFalse(fitSaved());
        signInGrantsFitness();
        // Delivering RESULT_OK makes the fragment check the planted account; idle then lets the
        // save run.
        shadowOf(app.activity()).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent());
        AppHarness.idle();
        assertTrue(fitSaved());

        backToSettings();
        app.tap("Google Fit連携");
        assertTrue(fitSwitch().isChecked());
        // Turning the switch off clears the saved flag and also signs the account out.
        fitSwitch().performClick();
        assertFalse(fitSaved());
        assertNull(GoogleSignIn.getLastSignedInAccount(AppHarness.context()));   // the access revoked
        backToSettings();
        app.tap("Google Fit連携");
        assertFalse(fitSwitch().isChecked());
    }

    @Test
    public void withoutTheFitAppTheLinkOffersItsDownload() {
        openSettings();
        app.tap("Google Fit連携");
        assertTrue(tab() instanceof SettingGoogleFitFragment);
        // Without the Fit package, opening the Fit settings also shows the download dialog on top.
        assertTrue(app.screen() instanceof GoogleFitDialog);
        app.tap("Google Fitをダウンロード");
        Intent play = shadowOf(app.activity()).getNextStartedActivity();
        // The download button starts a market URI for the Fit package.
        assertEquals("market://details?id=" + FIT_PACKAGE, play.getDataString());
        // After that tap the dialog is dismissed, while the Fit settings screen stays in the tab.
        assertTrue(app.screen() instanceof HomeFragment);
        assertTrue(tab() instanceof SettingGoogleFitFragment);
    }
}
