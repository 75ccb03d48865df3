package jp.co.fenvelin.android.bpnote.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import androidx.preference.PreferenceManager;
import com.google.firebase.auth.FirebaseAuth;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import jp.co.fenvelin.android.bpnote.AppHarness;
import jp.co.fenvelin.android.bpnote.R;
import jp.co.fenvelin.android.bpnote.core.AppDatabase2;
import jp.co.fenvelin.android.bpnote.core.WrapperShared;
import jp.co.fenvelin.android.bpnote.fragment.HomeFragment;
import jp.co.fenvelin.android.bpnote.model.BodyTempData;
import jp.co.fenvelin.android.bpnote.model.RecordTbl;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Backup with a transfer code and password and restore on a fresh install. */
@RunWith(RobolectricTestRunner.class)
public class BackupRestoreTest {

    /** A user of some time with two family members, readings, conditions, temperatures and targets. */
    private static void saveData(Context c) {
        AppDatabase2 db = new AppDatabase2(c);
        // The two users' values differ, so a restore that mixed up their rows would change the
        // snapshot.
        int uid = db.insertUser("たろう", "19550401", 0, 1, 0, 1, 1, 0, 0, 1);
        db.InsertMNTimes(uid, 5, 0, 10, 30, 19, 0, 23, 0);
        int uid2 = db.insertUser("はなこ", "19600215", 1, 0, 1, 0, 0, 1, 1, 0);
        db.InsertMNTimes(uid2, 6, 0, 9, 0, 20, 0, 1, 0);
        // Sets alarm_status to 1 for the first user and to -1 for every other row, so the restore
        // must keep a per-user value.
        db.execSql("UPDATE " + AppDatabase2.user + " SET alarm_status = CASE uid WHEN " + uid + " THEN 1 ELSE -1 END");
        db.InsertRecord(uid, 20250301, 7, 30, 142, 91, 70, 0);
        db.InsertRecord(uid, 20250301, 21, 5, 135, 85, 66, 0);
        db.InsertRecord(uid2, 20250302, 0, 30, 120, 75, 60, 0);
        db.InsertRecord(uid2, 20250302, 14, 0, 118, 72, 62, 0);
        db.insertCondition(new RecordTbl(uid, 20250301L, 64.5f, 22.1f, 1, "めまい", 0, 6.5f, 2));
        db.insertCondition(new RecordTbl(uid2, 20250302L, -1f, -1f, 0, "", 1, 8f, 4));
        BodyTempData temp = new BodyTempData(uid, 20250301);
        temp.setTemp(36.7f);
        temp.setTime_h(8);
        temp.setTime_m(15);
        db.insertBodyTemp(temp);
        // Targets are keyed by uid plus a suffix (uid 1 gives "1systolic"); allData picks them out
        // by that suffix.
        PreferenceManager.getDefaultSharedPreferences(c).edit()
                .putInt(uid + "systolic", 125).putInt(uid + "diastolic", 75).commit();
        // The first user becomes current, and this flag and the one below keep the version-up
        // notices from showing when Home starts.
        c.getSharedPreferences("Kouketsuatsu", Context.MODE_PRIVATE).edit()
                .putInt("LAST_UID", uid).putBoolean("pressure_version_up", false).commit();
        new WrapperShared(c).saveBoolean("IS_SHOWN_UPDATE_MOKUHYOU_DIALOG", true);
    }

    /** Every row of every table the backup carries, field by field, and the targets. */
    private static List<String> allData(Context c) throws Exception {
        AppDatabase2 db = new AppDatabase2(c);
        List<String> rows = new ArrayList<>();
        for (List<?> table : List.of(db.selectUser(), db.selectMornigNightTime(), db.selectPressure(),
                db.selectCondition(), db.selectTemperature())) {
            for (Object row : table) {
                StringBuilder text = new StringBuilder(row.getClass().getSimpleName());
                // Every non-static field is printed as name=value, so the snapshots are compared
                // field by field.
                for (Field field : row.getClass().getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers())) continue;
                    field.setAccessible(true);
                    text.append(' ').append(field.getName()).append('=').append(field.get(row));
                }
                rows.add(text.toString());
            }
        }
        // The TreeMap sorts the keys, so the order of the target rows does not depend on the map's
        // iteration order; the final list comparison needs a stable order.
        for (Map.Entry<String, ?> pref : new TreeMap<>(PreferenceManager.getDefaultSharedPreferences(c).getAll()).entrySet()) {
            if (pref.getKey().endsWith("systolic") || pref.getKey().endsWith("diastolic")) rows.add("target " + pref);
        }
        // -1 stands for a missing LAST_UID, so a restore that lost it changes the snapshot.
        rows.add("LAST_UID " + c.getSharedPreferences("Kouketsuatsu", Context.MODE_PRIVATE).getInt("LAST_UID", -1));
        return rows;
    }

    /** What a new install has: no database, no preferences, no signed-in user. */
    private static void wipe(AppHarness app) {
        Context c = AppHarness.context();
        // The activity is finished and the looper run before the database and preferences are
        // removed under it.
        app.activity().finish();
        AppHarness.idle();
        new AppDatabase2(c).close();
        // deleteDatabase returns false when no file was deleted, so the assertion fails if the
        // database name stops matching.
        assertTrue(c.deleteDatabase("database2.db"));
        // Each preferences file is cleared through getSharedPreferences (its name without .xml),
        // which empties the instance Android caches per name; deleting only the file would leave
        // the cached values.
        for (String file : new File(c.getDataDir(), "shared_prefs").list()) {
            c.getSharedPreferences(file.replace(".xml", ""), Context.MODE_PRIVATE).edit().clear().commit();
        }
        // The restore then starts with no signed-in user, as on a new install.
        FirebaseAuth.getInstance().signOut();
    }

    /** The text of a view of the backup screen (added over the settings in the home's tab area). */
    private static String text(AppHarness app, int id) {
        // The backup screen sits in R.id.tab_content, not R.id.content, so the harness's screen()
        // would not find it.
        View screen = app.fragments().findFragmentById(R.id.tab_content).getView();
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** On the welcome screen of a fresh install: enters the code and password and taps restore. */
    private static void restore(AppHarness app, String code, String pass) {
        // "code" and "pass" are resource id names that set resolves on the top window.
        app.set("code", code);
        app.set("pass", pass);
        app.tap("復元する");
    }

    @Test
    public void backupThenRestoreOnFreshInstallGivesBackTheData() throws Exception {
        try (AppHarness app = new AppHarness()) {
            Context c = AppHarness.context();
            saveData(c);
            List<String> before = allData(c);
            app.start();
            app.tapId("tab_setting");
            app.tap("データのバックアップ");
            // The wait ends once no dialog is showing and the activity's window is on top again.
            AppHarness.waitUntil(() -> app.root() == app.activity().getWindow().getDecorView()); // the device key is there
            app.tap("コードとパスワードを取得する");
            // The code arrives from the backend asynchronously; polling stops once the field is no
            // longer empty.
            AppHarness.waitUntil(() -> !text(app, R.id.code).isEmpty());
            String code = text(app, R.id.code);
            String pass = text(app, R.id.pass);
            assertFalse(code.isEmpty());
            // The message carries the screen's texts, so a failure shows what was actually
            // displayed.
            assertTrue(app.texts().toString(), text(app, R.id.expire_date).startsWith("有効期限："));

            wipe(app);
            // start builds a new SplashActivity, which now finds no data and shows the welcome
            // screen.
            app.start();
            app.tap("データを復元する");
            restore(app, code, pass);
            AppHarness.waitUntil(() -> app.texts().contains("データの復元が完了しました。"));
            app.tap("OK");
            assertTrue(app.screen() instanceof HomeFragment);
            // Equal lists mean the same rows in the same order with the same field values, the
            // same targets and the same current user.
            assertEquals(before, allData(c));
        }
    }

    @Test
    public void restoreRefusesWrongPasswordUsedOrExpiredCode() throws Exception {
        try (AppHarness app = new AppHarness()) {
            FirebaseAuth.getInstance().signInAnonymously();
            String[] issued = new String[2];
            // Token requested for key-1 with the default validity; the listener stores the code
            // and the password.
            BackupApi.Companion.getRestoreToken("key-1").addOnSuccessListener(t -> {
                issued[0] = t.getRestoreToken();
                issued[1] = t.getOneTimePass().getPass();
            });
            // Zero minutes of validity makes the next token expire at once; the finally clears the
            // property even when the wait fails.
            System.setProperty("bpnote.functions.tokenValidMinutes", "0");
            String[] expired = new String[2];
            try {
                BackupApi.Companion.getRestoreToken("key-2").addOnSuccessListener(t -> {
                    expired[0] = t.getRestoreToken();
                    expired[1] = t.getOneTimePass().getPass();
                });
                // The wait sits inside the try, so the property stays set until both answers have
                // arrived.
                AppHarness.waitUntil(() -> issued[0] != null && expired[0] != null);
            } finally {
                System.clearProperty("bpnote.functions.tokenValidMinutes");
            }
            app.start();
            app.tap("データを復元する");

            // Any six digits other than the issued password will do: "000000", or "111111" when
            // that happens to be the issued one.
            restore(app, issued[0], "000000".equals(issued[1]) ? "111111" : "000000");
            // Exact list: only the error message and the dialog's close button are visible.
            assertEquals(List.of("引き継ぎコードまたはパスワードが正しくありません。", "閉じる"), app.texts());
            app.tap("閉じる");

            restore(app, expired[0], expired[1]);
            assertEquals(List.of("パスワードの有効期限が切れています。引き継ぎ元の端末で再発行してください。", "閉じる"), app.texts());
            app.tap("閉じる");

            // the code is used once the data came back (here, on another install)
            BackupApi.Companion.updateRestoreTokenToUsed("key-1");
            // Once marked used, even the correct password gets the same message as a wrong one.
            restore(app, issued[0], issued[1]);
            assertEquals(List.of("引き継ぎコードまたはパスワードが正しくありません。", "閉じる"), app.texts());
        }
    }
}
