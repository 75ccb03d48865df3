/*
 * Sends page views and events to the Google Analytics collect endpoint as form-encoded POST
 * bodies. One shared instance is created with createInstance and fetched with getInstance.
 * setUserProperty should run before logging: it sets the client id and caches three 0/1 flags
 * (notifications enabled, Fit access, alarm recording), which events send as cd1 to cd3. Every
 * send also counts user rows for cd4 on the caller's thread, then posts on a new background thread
 * whose response is read and dropped.
 */
package jp.co.fenvelin.android.bpnote.lib.core;

import android.content.Context;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

import jp.co.fenvelin.android.bpnote.core.AppDatabase2;
import jp.co.fenvelin.android.bpnote.utils.GoogleFitAccessResolver;
import jp.co.fenvelin.android.bpnote.utils.UserUtils;

/**
 * Holds the analytics event and page name constants along with the cached user state that every
 * request sends.
 */
public class PRAnalytics {

    public static final String FA_CATEGORY_USER_ACTION = "ユーザー操作";

    // ウォークスルー画面
    // 01画面
    public static final String FA_WALKTHROUGH_1_SKIP = "ウォークスルー01_スキップ_タップ";
    public static final String FA_WALKTHROUGH_1_NEXT = "ウォークスルー01_次へ_タップ";
    public static final String FA_WALKTHROUGH_1_DISPLAY = "ウォークスルー01_表示";
    // 02画面
    public static final String FA_WALKTHROUGH_2_SKIP = "ウォークスルー02_スキップ_タップ";
    public static final String FA_WALKTHROUGH_2_NEXT = "ウォークスルー02_次へ_タップ";
    public static final String FA_WALKTHROUGH_2_DISPLAY = "ウォークスルー02_表示";
    // 03画面
    public static final String FA_WALKTHROUGH_3_SKIP = "ウォークスルー03_スキップ_タップ";
    public static final String FA_WALKTHROUGH_3_NEXT = "ウォークスルー03_次へ_タップ";
    public static final String FA_WALKTHROUGH_3_DISPLAY = "ウォークスルー03_表示";
    // 04画面
    public static final String FA_WALKTHROUGH_4_START = "ウォークスルー04_表示";
    public static final String FA_WALKTHROUGH_4_DISPLAY = "ウォークスルー01_表示";

    // メイン画面
    public static final String FA_TO_DOCTOR = "設定_医療従事者向けページ";

    // サポート画面
    public static final String FA_SHOW_SUPPORT = "サポート表示";
    public static final String FA_SUPPORT_GRAPH_1W = "サポートグラフ_1週間_タップ";
    public static final String FA_SUPPORT_GRAPH_1M = "サポートグラフ_1ヶ月_タップ";
    public static final String FA_SUPPORT_GRAPH_3M = "サポートグラフ_3ヶ月_タップ";
    public static final String FA_SUPPORT_GRAPH_6M = "サポートグラフ_6ヶ月_タップ";
    public static final String FA_SUPPORT_GRAPH_1Y = "サポートグラフ_1年間_タップ";
    public static final String FA_NAVI_RECORD = "ナビ記録ボタン_タップ";
    public static final String FA_NO_RECORD = "記録はありません_タップ";
    public static final String FA_NAVI_RECORD_PRESSURE = "ナビ血圧記録_保存_タップ";
    public static final String FA_NAVI_RECORD_CONDITION = "ナビ数値記録_保存_タップ";
    // タブ
    public static final String FA_TAB_RECORD_PRESSURE = "タブ血圧記録_保存_タップ";
    public static final String FA_TAB_RECORD_CONDITION = "タブ数値記録_保存_タップ";
    // フロート
    public static final String FA_FLOAT_KETSUATSU_KIROKU = "フロート血圧記録_タップ";
    public static final String FA_FLOAT_SUUCHI_SAVE = "フロート数値記録_保存_タップ";
    public static final String FA_FLOAT_KETSUATSU_SAVE = "フロート血圧記録_保存_タップ";

    // 設定画面
    public static final String FA_ALARM_SETTING = "アラーム設定・朝晩時間変更_タップ";
    public static final String FA_TIME_CHANGE_SAVE = "アラーム設定・朝晩時間変更_保存ボタンタップ";

    // Google Fit
    public static final String FA_CONNECT_STEP_BUTTON = "歩数を設定するボタンを押した回数";
    public static final String FA_CONNECT_STEP = "歩数連携した人";
    public static final String FA_GOOGLE_FIT_ON = "Google Fit_ON";
    public static final String FA_GOOGLE_FIT_OFF = "Google Fit_OFF";
    public static final String FA_GOOGLE_FIT_SETTING = "Google Fit_歩数連携_設定する";
    public static final String FA_GOOGLE_FIT_DOWNLOAD = "Google Fit_ダウンロード_設定する";

    public static final String FA_DAILY_STRETCH = "毎日ストレッチ_表示";

    // GAカスタムディメンジョン用の値
    private int canNotify; // 通知設定ができている？
    private int isFitAccess; // Fit連携できた？
    private int recordAlarm; // アラームで血圧記録する？

    /**
     * Null until createInstance runs, so getInstance returns null before then.
     */
    private static PRAnalytics instance;
    /**
     * When true, each request body is written to Log.d before it is sent.
     */
    private static boolean isDebug;
    /**
     * Static, so the most recent constructor call sets the context used by every instance.
     */
    private static Context context;

    /**
     * Appended to the body as cid without URL encoding; before setUserProperty runs the body
     * carries the literal text cid=null.
     */
    private String clientId = null; // Google Analyticsのクライアントid

    public PRAnalytics(Context context) {
        this.context = context;
    }

    /**
     * Replaces any earlier instance, so the cached flags reset to 0 until setUserProperty runs
     * again.
     */
    public static void createInstance(Context context) {
        instance = new PRAnalytics(context);
    }

    public static PRAnalytics getInstance() {
        return instance;
    }

    /**
     * Events send cached values, so this or the single setters must run again after the user
     * changes Fit, alarm or notification settings.
     */
    public void setUserProperty(Context context, String uuid) {
        this.clientId = uuid;

        setIsFitAccessToProperty();
        setRecordAlarmToProperty();
        setCanNotify();
    }

    public void setIsFitAccessToProperty() {
        isFitAccess = getIsFitAccessForGA();
    }

    private int getIsFitAccessForGA() {
        if(GoogleFitAccessResolver.getIsFitAccess(context)) return 1;
        else return 0;
    }

    public void setRecordAlarmToProperty() {
        recordAlarm = getRecordAlarmSettingForGA();
    }

    private int getRecordAlarmSettingForGA() {
        if(UserUtils.getCurrentRecordAlarmSetting(context)) return 1;
        else return 0;
    }

    public void setCanNotify() {
        canNotify = canNotify(context);
    }

    /**
     * Reads the system-wide notification switch for this app through the compat library, giving 1
     * when it is enabled and 0 otherwise.
     */
    private int canNotify(Context context) {
        NotificationManagerCompat notification = NotificationManagerCompat.from(context);
        if (notification.areNotificationsEnabled()) return 1;
        else return 0;
    }

    /**
     * Opens a new AppDatabase2 on each call and counts the rows selectUser returns, so every log
     * call performs a database read before its thread starts.
     */
    private int getRecordFamiliesCount() {
        AppDatabase2 appDb = new AppDatabase2(context);
        return appDb.selectUser().size();
    }

    public void log(String page) {
        googleAnalytics(page);
    }

    public void log(String category, String event, String label) {
        googleAnalytics(category, event, label);
    }

    /**
     * Page views carry only the page, the client id and cd4. For example, page "Home" with client
     * "abc" and 2 users gives ...&dp=Home&cid=abc&cd4=2.
     */
    public void googleAnalytics(String page) {
        try {
            String body = "v=1&t=pageview&tid=UA-00000000-0&dp=" + URLEncoder.encode(page, "UTF-8")
                    + "&cid=" + clientId + "&cd4=" + getRecordFamiliesCount();
            if(isDebug) Log.d(getClass().getSimpleName(), "send page to Google Analytics: body is " + body);
            sendGoogleAnalytics(body);
        } catch (UnsupportedEncodingException e) {}
    }

    /**
     * Category, action and label are each UTF-8 URL-encoded. Java guarantees UTF-8 support, so the
     * empty catch does not run in practice.
     */
    private void googleAnalytics(String category, String event, String label) {
        try {
            String body = "v=1&t=event&tid=UA-00000000-0&ec=" + URLEncoder.encode(category, "UTF-8")
                    + "&ea=" + URLEncoder.encode(event, "UTF-8") + "&el=" + URLEncoder.encode(label, "UTF-8")
                    + "&cid=" + clientId + "&cd1=" + canNotify + "&cd2=" + isFitAccess + "&cd3=" + recordAlarm
                    + "&cd4=" + getRecordFamiliesCount();
            if(isDebug) Log.d(getClass().getSimpleName(), "send event to Google Analytics: body is " + body);
            sendGoogleAnalytics(body);
        } catch (UnsupportedEncodingException e) {}
    }

    /**
     * Starts a fresh thread per request, and the caller is never told whether the send succeeded.
     */
    private void sendGoogleAnalytics(final String body) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 接続先はシステムプロパティ bpnote.analytics.url で差し替えられる(このマシンの代替サーバー)
                    URL url = new URL(System.getProperty("bpnote.analytics.url", "https://www.google-analytics.com/collect"));
                    // Wraps the connection so that Firebase Performance Monitoring records its
                    // network timing.
                    HttpURLConnection http = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());

                    http.setRequestMethod("POST");
                    // doOutput must be true before getOutputStream, or writing the body fails.
                    http.setDoOutput(true);
                    http.setDoInput(true);

                    http.connect();

                    // Closing the writer flushes the body into the request stream, and this must
                    // happen before the response code is read.
                    PrintWriter out = new PrintWriter(http.getOutputStream());
                    out.print(body);
                    out.close();

                    // Reading the response code completes the request. getErrorStream can return
                    // null when there is no error body, hence the null check.
                    InputStream stream = http.getResponseCode() == HttpURLConnection.HTTP_OK ? http.getInputStream() : http.getErrorStream();
                    if (stream != null) {
                        BufferedReader in = new BufferedReader(
                                new InputStreamReader(stream));
                        StringBuilder sb = new StringBuilder();
                        String line;
                        // The response text is collected but never used. Reading it to the end
                        // only drains the stream.
                        while ((line = in.readLine()) != null) {
                            sb.append(line);
                        }
                        in.close();
                    }

                    // Runs only on the success path. An IOException thrown earlier skips it and
                    // just prints the stack trace.
                    http.disconnect();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
