/*
 * Base application class whose onCreate opens the system database, seeds it with first-launch
 * values, starts Adjust with activity lifecycle forwarding, and then runs the subclass hook and
 * initializes ThreeTen. The database instance has to exist before any getInstance call. Seeding
 * depends on the stored UUID: the UUID and the other defaults are written only when it reads back
 * empty. Subclasses add their own setup through onCreateLogic.
 */
package jp.co.fenvelin.android.bpnote.lib.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.multidex.MultiDexApplication;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.jakewharton.threetenabp.AndroidThreeTen;

import java.util.UUID;

/**
 * Applicationクラスの抽象クラス.
 *
 * Adjustのコールバック登録などを行う
 */
public abstract class PRAbstractMultiDexApplication extends MultiDexApplication implements PRApplication {

    @Override
    public void onCreate() {
        super.onCreate();

        // Must come first, because every later getInstance call in this method relies on the
        // instance created here.
        PRSystemDatabase.createInstance(getApplicationContext());

        // データベースにUUIDが存在するかチェックし、存在しなければ発番
        if(PRSystemDatabase.getInstance().selectSystem(PRSystemConsts.SYSTEM_KEY_UUID).equals("")) {

            // UUIDを発番する
            String uuid = UUID.randomUUID().toString();
            // After this insert the UUID check no longer matches, so later launches skip the block
            // and keep whatever counters and dates are already stored.
            PRSystemDatabase.getInstance().insertSystem(PRSystemConsts.SYSTEM_KEY_UUID, uuid);
            // アプリ名を登録する
            PRSystemDatabase.getInstance().insertSystem(PRSystemConsts.SYSTEM_KEY_APP_NAME, getAppName());
            // アプリ情報保存日を登録する
            PRSystemDatabase.getInstance().insertSystem(PRSystemConsts.SYSTEM_KEY_REVIEW_INSTALL_DATE, String.valueOf(System.currentTimeMillis()));
            // アプリランチ回数を保存する
            PRSystemDatabase.getInstance().insertSystem(PRSystemConsts.SYSTEM_KEY_REVIEW_LAUNCH_TIMES, String.valueOf(0));
            // レビュー促進処理の許諾情報を保存する
            PRSystemDatabase.getInstance().insertSystem(PRSystemConsts.SYSTEM_KEY_REVIEW_OPT_OUT, String.valueOf(false));
            // Google Analyticsのデータ最終更新日を登録する
            PRSystemDatabase.getInstance().insertSystem(PRSystemConsts.SYSTEM_KEY_ANALITICS_LAST_SEND_DATE, String.valueOf(0L));
            // フリースペースに広告を表示する間隔を登録する
            PRSystemDatabase.getInstance().insertSystem(PRSystemConsts.SYSTEM_KEY_TEXT_ADVERTISE_INTERVAL, String.valueOf(0L));
        }

        AdjustConfig config = new AdjustConfig(this, "YOUR_ADJUST_APP_TOKEN", AdjustConfig.ENVIRONMENT_PRODUCTION);
        config.setAppSecret(0L, 0L, 0L, 0L, 0L);
        Adjust.onCreate(config);
        // Registering these callbacks makes every resumed or paused activity report to Adjust
        // without extra code in each activity.
        registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());

        // The subclass hook runs after Adjust has started and before ThreeTen is initialized.
        onCreateLogic();

        // ThreeTenのライブラリを初期化
        initThreeTen();
    }

    private void initThreeTen() {
        AndroidThreeTen.init(this);
    }

    /**
     * Adjustのコールバック処理.
     */
    private static final class AdjustLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        /**
         * Only resume and pause are forwarded to Adjust; the other lifecycle events are left
         * empty.
         */
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
        @Override
        public void onActivityStarted(Activity activity) {}
        @Override
        public void onActivityResumed(Activity activity) { Adjust.onResume(); }
        @Override
        public void onActivityPaused(Activity activity) { Adjust.onPause(); }
        @Override
        public void onActivityStopped(Activity activity) {}
        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
        @Override
        public void onActivityDestroyed(Activity activity) {}
    }
}
