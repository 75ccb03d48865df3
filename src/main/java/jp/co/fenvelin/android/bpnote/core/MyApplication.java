/*
 * Application class that creates the shared PRAnalytics and GoogleAnalytics4 instances from the
 * application context. The Hilt annotation names PRAbstractMultiDexApplication as the real base
 * class, reached through Hilt_MyApplication.
 */
package jp.co.fenvelin.android.bpnote.core;

import dagger.hilt.android.HiltAndroidApp;
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.GoogleAnalytics4;
import jp.co.fenvelin.android.bpnote.lib.core.PRAbstractMultiDexApplication;
import jp.co.fenvelin.android.bpnote.lib.core.PRAnalytics;

/**
 * アプリケーションクラス.
 *
 * 各画面が参照する解析クラス(PRAnalytics, GoogleAnalytics4)のインスタンスを起動時に作成する
 */
@HiltAndroidApp(PRAbstractMultiDexApplication.class)
public class MyApplication extends Hilt_MyApplication {

    @Override
    public void onCreateLogic() {
        PRAnalytics.createInstance(getApplicationContext());
        GoogleAnalytics4.Companion.createInstance(getApplicationContext());
    }

    @Override
    public String getAppName() {
        // A fixed name handed back to the base application class.
        return "ketsuatsu";
    }
}
