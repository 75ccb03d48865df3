package jp.co.fenvelin.android.bpnote.lib.core;

/**
 * Application共通インターフェース.
 * 各アプリのApplication共通処理
 *
 */
public interface PRApplication {

    /**
     * アプリの初期化後処理.
     */
    public void onCreateLogic();

    /**
     * アプリ名.
     *
     * @return アプリ名
     */
    public String getAppName();
}
