/*
 * Robolectric tests for the blood-pressure record screen, opened from Home's floating button or
 * from a time in the day's record list. setUp registers a user who has agreed to the terms and
 * seen the notices, and it serves terms the user need not agree to again, so Home starts without
 * dialogs. Tests fill the fields by view id and save. They then check the rows getRecordPressure
 * returns for today through readings(), and the calendar texts. The autofill test sets Remote
 * Config and the FirebaseVertexAI answer before start, plays the camera app with takePhoto(), and
 * reads what was sent from the harness's server folder.
 */
package jp.co.fenvelin.android.bpnote.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import jp.co.fenvelin.android.bpnote.AppHarness;
import jp.co.fenvelin.android.bpnote.core.AppDatabase2;
import jp.co.fenvelin.android.bpnote.utils.CalendarUtil;
import jp.co.fenvelin.android.common.agreedialog.AgreeDialogPref;
import com.google.firebase.vertexai.FirebaseVertexAI;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * Blood-pressure readings as a person records them from the calendar: the
 * record screen saves a morning and a night reading, the record list opens them again to edit or
 * delete, the screen's own checks refuse bad values, and the camera + Gemini autofill fills the
 * fields from a photo up to its daily cap.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RecordPressureFragmentTest {

    private AppHarness app;
    private int uid;
    /**
     * Today as a yyyyMMdd int, the day key that getRecordPressure and InsertRecord take.
     */
    private int today;

    @Before
    public void setUp() throws Exception {
        app = new AppHarness();
        uid = AppHarness.registerUser();
        // a user who came through the first-run screens: terms agreed on the welcome screen, the
        // update notices already seen
        AgreeDialogPref.newInstance(AppHarness.context()).saveInitialAgreeDate();
        AppHarness.noticesSeen();
        // parseInt requires getStringDate to give digits only; anything else would throw here.
        today = Integer.parseInt(CalendarUtil.getStringDate(Calendar.getInstance()));
        // the terms the agree dialog fetches on Home, as their server serves them
        Files.write(new File(app.serverRoot, "term_privacy_policy.json").toPath(),
                "{\"termsUpdateAt\":\"2020-01-01\",\"privacyPolicyUpdateAt\":\"2020-01-01\",\"message\":\"\"}"
                        .getBytes(StandardCharsets.UTF_8));
    }

    @After
    public void tearDown() {
        // The answer set on FirebaseVertexAI is static, so it is cleared to keep it from reaching
        // the next test.
        FirebaseVertexAI.setStandInAnswer(null);
        app.close();
    }

    /** Starts the app on Home's calendar. */
    private void startToCalendar() {
        app.start();
        // The message names the screen and its texts, so a failed start shows what covered Home.
        assertTrue(app.screen() + " " + app.texts(), app.screen() instanceof HomeFragment);
    }

    private List<String> calendarTexts() {
        // Only the calendar fragment's view is read, so the texts of the record screen or list on
        // top do not match.
        return AppHarness.texts(app.fragments().findFragmentByTag("calendar").getView());
    }

    /** Sets the measured time with the screen's time picker. */
    private void pickTime(int hour, int minute) {
        app.tapId("measured_time_text");
        // Tapping the time text opens a TimePickerDialog; the positive button applies the time,
        // and idle() lets the screen show it.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHarness.idle();
    }

    /**
     * An empty string leaves a field blank, which is how the missing-value check is reached.
     */
    private void enter(String high, String low, String pulse) {
        app.set("high_blood_pressure_edit", high);
        app.set("low_blood_pressure_edit", low);
        app.set("pulse_edit", pulse);
    }

    /** Today's readings of the user as "h:mm high/low pulse night=0|1", in time order. */
    private List<String> readings() {
        List<String> rows = new ArrayList<>();
        try (Cursor c = new AppDatabase2(AppHarness.context()).getRecordPressure(uid, today)) {
            while (c.moveToNext()) {
                rows.add(String.format("%d:%02d %d/%d %d night=%d",
                        c.getInt(c.getColumnIndexOrThrow("time_h")), c.getInt(c.getColumnIndexOrThrow("time_m")),
                        c.getInt(c.getColumnIndexOrThrow("high")), c.getInt(c.getColumnIndexOrThrow("low")),
                        c.getInt(c.getColumnIndexOrThrow("pulse")), c.getInt(c.getColumnIndexOrThrow("night"))));
            }
        }
        return rows;
    }

    @Test
    public void morningAndNightReadingsEnteredFromTheCalendarAreSavedAndShownOnTheDay() {
        startToCalendar();

        app.tapId("ketsuatsu_kiroku");
        assertTrue(app.screen() instanceof RecordPressureFragment);
        // autofill stays off unless Remote Config's gemini_api_settings turns it on
        assertFalse(app.texts().contains("カメラで読み取る"));
        pickTime(7, 30);
        enter("130", "85", "70");
        app.tap("保存");

        app.tapId("ketsuatsu_kiroku");
        // With one reading already saved today, the screen asks for the second one.
        assertTrue(app.texts().contains("2回目の血圧を記録しましょう"));
        pickTime(21, 15);
        enter("140", "90", "75");
        app.tap("保存");

        assertTrue(app.screen() instanceof HomeFragment);
        // The 7:30 reading is stored with night=0 and the 21:15 one with night=1.
        assertEquals(Arrays.asList("7:30 130/85 70 night=0", "21:15 140/90 75 night=1"), readings());
        assertTrue(calendarTexts().toString(), calendarTexts().contains("朝 130/85 mmHg 70 拍/分"));
        assertTrue(calendarTexts().toString(), calendarTexts().contains("晩 140/90 mmHg 75 拍/分"));
    }

    @Test
    public void recordListOpensAReadingToEditOrDeleteButNotAnAutofilledOne() {
        AppDatabase2 db = new AppDatabase2(AppHarness.context());
        db.InsertRecord(uid, today, 6, 45, 150, 95, 80, 1); // put in by the app itself, not by hand
        db.InsertRecord(uid, today, 7, 30, 130, 85, 70, 0);
        db.InsertRecord(uid, today, 21, 15, 140, 90, 75, 0);
        // Closed before start, so the app opens its own connection to the file these rows were
        // written to.
        db.close();
        startToCalendar();
        app.tapId("record");
        assertTrue(app.screen() instanceof RecordFragment);

        app.tap("06:45");
        // The list refuses to open the 6:45 reading: the texts shown are exactly the message and
        // its OK button.
        assertEquals(Arrays.asList("自動入力された記録は編集できません。", "OK"), app.texts());
        app.tap("OK");
        assertTrue(app.screen() instanceof RecordFragment);

        app.tap("07:30");
        assertTrue(app.screen() instanceof RecordPressureFragment);
        app.set("high_blood_pressure_edit", "128");
        app.tap("保存");
        // Editing updates the 7:30 row in place, and the list shows 128/85.
        assertTrue(app.texts().contains("128/85"));

        app.tap("21:15");
        app.tap("この血圧記録を削除する");
        app.tap("削除する");
        assertTrue(app.screen() instanceof RecordFragment);
        assertFalse(app.texts().contains("21:15"));
        // Both remaining rows read night=0, including the 6:45 one inserted with last argument 1,
        // so that argument is not stored as the night column.
        assertEquals(Arrays.asList("6:45 150/95 80 night=0", "7:30 128/85 70 night=0"), readings());

        app.tap("戻る");
        // With 21:15 deleted, the night slot of the day falls back to dashes.
        assertTrue(calendarTexts().toString(), calendarTexts().contains("晩 -/- mmHg - 拍/分"));
    }

    @Test
    public void recordScreenRefusesMissingAndOutOfRangeValues() {
        startToCalendar();
        app.tapId("ketsuatsu_kiroku");

        // An empty pulse is caught first, before any range check.
        enter("130", "85", "");
        app.tap("保存");
        assertEquals(Arrays.asList("未入力の項目があります", "OK"), app.texts());
        app.tap("OK");

        // 300 is above the 30–280 range allowed for the high.
        enter("300", "85", "70");
        app.tap("保存");
        assertEquals(Arrays.asList("最高血圧は30〜280の範囲で入力してください", "OK"), app.texts());
        app.tap("OK");

        // 20 is below the 30–180 range allowed for the pulse.
        enter("130", "85", "20");
        app.tap("保存");
        assertEquals(Arrays.asList("脈拍は30〜180の範囲で入力してください", "OK"), app.texts());
        app.tap("OK");

        assertTrue(app.screen() instanceof RecordPressureFragment);
        // None of the refused saves wrote a row.
        assertEquals(new ArrayList<String>(), readings());
    }

    /** The camera app: takes the photo into the uri it was handed and reports it saved. */
    private void takePhoto() throws Exception {
        // Answers the ACTION_IMAGE_CAPTURE intent the screen started. It writes a 600×800 JPEG to
        // the file named by the output uri's last segment in the external pictures folder, then
        // returns RESULT_OK.
        ShadowActivity activity = shadowOf(app.activity());
        ShadowActivity.IntentForResult camera = activity.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File photo = new File(AppHarness.context().getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        activity.receiveResult(camera.intent, Activity.RESULT_OK, null);
    }

    @Test
    public void autofillFillsTheReadingFromAPhotoSendsFeedbackAndStopsAtTheDailyCap() throws Exception {
        // enabled turns the camera button on, dailyCallLimit 1 allows one read per day, and
        // photoShortSide 300 sets the size of the photo sent as feedback.
        app.remoteConfig("gemini_api_settings", "{\"enabled\":true,\"dailyCallLimit\":1,\"photoShortSide\":300,"
                + "\"model\":\"gemini-1.5-flash-002\",\"prompt\":\"血圧計の写真から値を読み取ってください\",\"sendPhotoEnabled\":true}");
        FirebaseVertexAI.setStandInAnswer("{\"max\":132,\"min\":84,\"pulse\":71}");
        // a phone with a camera, on the network, whose user has let the app use the camera
        Context context = AppHarness.context();
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        shadowOf((Application) context).grantPermissions(Manifest.permission.CAMERA);
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // The screen checks for a camera, the camera permission and an internet connection, so
        // each is set before start.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), internet);
        startToCalendar();
        app.tapId("ketsuatsu_kiroku");

        app.tap("カメラで読み取る");
        takePhoto();
        // The wait ends on either the feedback link (a successful read) or an error dialog's OK.
        AppHarness.waitUntil(() -> app.texts().contains("正しく読み取れなかった場合はこちら") || app.texts().contains("OK"));
        List<String> texts = app.texts();
        assertFalse(texts.toString(), texts.contains("OK")); // no error message
        // Each value is taken from the text right after its label: 132, 84 and 71 from the
        // answer's max, min and pulse.
        assertEquals(texts.toString(), Arrays.asList("132", "84", "71"), Arrays.asList(
                texts.get(texts.indexOf("最高血圧") + 1), texts.get(texts.indexOf("最低血圧") + 1), texts.get(texts.indexOf("脈拍") + 1)));

        // the photo sent as feedback, at the settings' short side
        app.tap("正しく読み取れなかった場合はこちら");
        AppHarness.waitUntil(() -> app.texts().contains("ご協力ありがとうございました"));
        File[] sent = new File(app.serverRoot, "firebase/storage/MeasurementResultPhoto").listFiles();
        assertEquals(1, sent.length);
        // The 600×800 photo has a short side of 600, and it is scaled so that side becomes 300.
        assertEquals(300, BitmapFactory.decodeFile(sent[0].getPath()).getWidth());
        app.tap("OK");

        app.tap("カメラで読み取る");
        // The one read allowed by dailyCallLimit is used, so the second tap shows the cap message
        // and starts no camera intent.
        assertEquals(Arrays.asList("本日の読み取り回数の上限に達しました\n明日以降に再度お試しください", "OK"), app.texts());
        assertNull(shadowOf(app.activity()).getNextStartedActivityForResult());
    }
}
