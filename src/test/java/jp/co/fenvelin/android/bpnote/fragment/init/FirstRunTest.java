/*
 * Follows a new user from the welcome screen to Home and checks what each step stores. The main
 * test fills in the nickname, birthday, sex and target, records a first reading, then reads back
 * the user row, the target preferences, the morning/night row and the reading. Other tests cover a
 * saved uid whose user no longer exists, the bounds on a custom target, and the terms link on the
 * welcome screen. Each test opens its own AppHarness in try-with-resources so the app is closed
 * even when an assertion fails.
 */
package jp.co.fenvelin.android.bpnote.fragment.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;
import androidx.preference.PreferenceManager;
import java.util.Arrays;
import java.util.List;
import jp.co.fenvelin.android.bpnote.AppHarness;
import jp.co.fenvelin.android.bpnote.R;
import jp.co.fenvelin.android.bpnote.core.AppDatabase2;
import jp.co.fenvelin.android.bpnote.fragment.HomeFragment;
import jp.co.fenvelin.android.bpnote.fragment.InvitationFragment;
import jp.co.fenvelin.android.bpnote.fragment.MokuhyouFragment;
import jp.co.fenvelin.android.bpnote.model.PressureData;
import jp.co.fenvelin.android.bpnote.model.UserTbl;
import jp.lornelio.WebFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A new user's way in: welcome and terms, walkthrough, first user with a target,
 * first reading, Home.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {

    /** From the welcome screen through the four walkthrough pages to the first-user screen. */
    private static void walkToFirstInit(AppHarness app) {
        // Welcome, three walkthrough pages, then the final page's はじめる; the labels must be tapped
        // in this order.
        for (String text : new String[] {"はじめる", "次へ", "次へ", "次へ", "はじめる"}) app.tap(text);
        assertTrue(app.screen() instanceof FirstInitFragment);
    }

    @Test
    public void firstRunRegistersUserTargetAndFirstReading() throws Exception {
        try (AppHarness app = new AppHarness()) {
            assertTrue(app.start() instanceof InvitationFragment);
            // Android 13+: the welcome screen asks to post notifications
            assertEquals(Arrays.asList(Manifest.permission.POST_NOTIFICATIONS),
                    Arrays.asList(shadowOf(app.activity()).getLastRequestedPermission().requestedPermissions));
            walkToFirstInit(app);

            app.tap("ニックネーム");
            // The nickname dialog's edit field has the id text.
            app.set("text", "花子");
            app.tap("OK");
            app.tap("生年月日");
            // Confirming the date picker unchanged stores its starting date, 1970-01-01, as
            // checked below.
            app.tap("OK");
            app.tap("性別");
            app.tap("女性");
            app.tap("降圧目標を選ぶ");
            app.tap("75歳以上");
            app.tap("糖尿病");
            // Custom values typed over the chosen target are kept, since the summary shows 130 /
            // 80 instead of the row's preset.
            app.set("goal_high_pressure", "130");
            app.set("goal_low_pressure", "80");
            app.tap("戻る");
            assertTrue(app.texts().contains("130 / 80mmHg"));
            app.tap("次へ");

            assertTrue(app.screen() instanceof SecondInitFragment);
            app.set("high_blood_pressure_edit", "128");
            app.set("low_blood_pressure_edit", "82");
            app.set("pulse_edit", "70");
            app.tap("記録する");
            assertTrue(app.screen() instanceof HomeFragment);

            Context context = AppHarness.context();
            int uid = context.getSharedPreferences("Kouketsuatsu", Context.MODE_PRIVATE).getInt("LAST_UID", -1);
            AppDatabase2 db = new AppDatabase2(context);
            UserTbl user = db.selectUserById(uid);
            assertEquals("花子", user.getUname());
            assertEquals("19700101", user.getBirthday());
            // 女性 is stored as sex 1.
            assertEquals(1, user.getSex());
            // 糖尿病 outweighs 75歳以上: the target is the diabetes row of mokuhyou_value
            assertEquals(2, user.getTarget());
            // The flags follow the two ticks: old and diabetes are 1, and the other four are 0.
            assertEquals(Arrays.asList(0, 1, 1, 0, 0, 0), Arrays.asList(user.getYoungFlag(), user.getOldFlag(),
                    user.getTounyobyoFlag(), user.getCkdFlag(), user.getKandomyakuFlag(), user.getNokekkanFlag()));
            SharedPreferences targets = PreferenceManager.getDefaultSharedPreferences(context);
            // The custom target is stored in the default preferences under keys prefixed with the
            // uid.
            assertEquals(130, targets.getInt(uid + "systolic", 0));
            assertEquals(80, targets.getInt(uid + "diastolic", 0));
            // One morning/night time row is created along with the user.
            assertEquals(1, db.selectMornigNightTime().size());
            List<PressureData> readings = db.selectPressure();
            assertEquals(1, readings.size());
            assertEquals(Arrays.asList(128, 82, 70),
                    Arrays.asList(readings.get(0).getHigh(), readings.get(0).getLow(), readings.get(0).getPulse()));
            db.close();
        }
    }

    @Test
    public void aReturningUserWhoseUserIsGoneKeepsTheFirstUserScreenOnComingBack() throws Exception {
        try (AppHarness app = new AppHarness()) {
            // LAST_UID points to a uid with no user row, so start() falls back to the first-user
            // screen.
            AppHarness.context().getSharedPreferences("Kouketsuatsu", Context.MODE_PRIVATE).edit().putInt("LAST_UID", 7).commit();
            assertTrue(app.start() instanceof FirstInitFragment);
            app.tap("ニックネーム");
            app.set("text", "花子");
            app.tap("OK");
            // The typed nickname must still be on screen after the activity goes to the background
            // and returns.
            app.leaveAndReturn();
            assertTrue(app.texts().toString(), app.texts().contains("花子"));
        }
    }

    @Test
    public void targetKeepsCustomValuesWithinTheirBounds() throws Exception {
        try (AppHarness app = new AppHarness()) {
            app.start();
            walkToFirstInit(app);
            app.tap("降圧目標を選ぶ");

            // 281 is rejected and 280 accepted below, so 280 is the highest systolic allowed;
            // likewise 255 is the highest diastolic.
            app.set("goal_high_pressure", "281");
            app.tap("戻る");
            assertTrue(app.texts().contains(AppHarness.context().getString(R.string.mokuhyou_high_error_message)));
            app.tap("OK");
            app.set("goal_high_pressure", "280");
            app.set("goal_low_pressure", "256");
            app.tap("戻る");
            assertTrue(app.texts().contains(AppHarness.context().getString(R.string.mokuhyou_low_error_message)));
            app.tap("OK");
            // Dismissing the error keeps the target screen open so the value can be corrected.
            assertTrue(app.screen() instanceof MokuhyouFragment);

            app.set("goal_high_pressure", "280");
            app.set("goal_low_pressure", "255");
            app.tap("戻る");
            assertTrue(app.screen() instanceof FirstInitFragment);
            assertTrue(app.texts().contains("280 / 255mmHg"));
        }
    }

    @Test
    public void welcomeOpensTheTermsPage() throws Exception {
        try (AppHarness app = new AppHarness()) {
            app.start();
            TextView notice = app.screen().requireView().findViewById(R.id.notice);
            Spanned text = (Spanned) notice.getText();
            int start = text.toString().indexOf("利用規約");
            // The link is a ClickableSpan over 利用規約 in the notice text, so it is found by position
            // and clicked directly instead of tapped.
            text.getSpans(start, start + 1, ClickableSpan.class)[0].onClick(notice);
            AppHarness.idle();

            assertTrue(app.screen() instanceof WebFragment);
            assertEquals("https://www.vendor.example/terms_appli",
                    shadowOf((android.webkit.WebView) app.screen().requireView().findViewById(R.id.webView)).getLastLoadedUrl());
            // The web page's back button returns to the welcome screen.
            app.tap("戻る");
            assertTrue(app.screen() instanceof InvitationFragment);
        }
    }
}
