/*
 * Typed read and save helpers over one private SharedPreferences file named by
 * AppConst.PREFERENCES_NAME. Two further methods keep a milestone for asking for an in-app review.
 * The milestone reads as 10 until first saved, and each increase stores double the current value.
 */
package jp.co.fenvelin.android.bpnote.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * @brief SharedPreferences("Kouketsuatsu")の読み書きをまとめたクラス.
 */
public class WrapperShared {

    // プレゼントボタンからタップ済みの広告ID(カンマ区切り).
    public static final String PRESENT_BUTTON_CLICKED_IDS = "PRESENT_BUTTON_CLICKED_IDS";

    // アプリ内レビューを表示する血圧の総記録件数(マイルストーン).
    private static final String TOTAL_PRESSURE_RECORD_MILESTONE_TO_SHOW_IN_APP_REVIEW = "TOTAL_PRESSURE_RECORD_MILESTONE_TO_SHOW_IN_APP_REVIEW";
    // 最初のマイルストーン.
    private static final int FIRST_TOTAL_PRESSURE_RECORD_MILESTONE = 10;

    private final SharedPreferences preferences;   // 保存先.

    /**
     * @brief コンストラクタ
     * @param [in] context : コンテキスト
     */
    public WrapperShared(Context context) {
        this.preferences = context.getSharedPreferences(AppConst.PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    /**
     * Each save opens its own editor and finishes with apply. apply updates the in-memory values
     * at once and writes to disk in the background, so several saves mean several separate writes.
     */
    public void saveBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void saveInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void saveLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public void saveString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * @brief アプリ内レビューを表示する血圧の総記録件数(マイルストーン)を取得します.
     * @retval 総記録件数がこの値以上になったらレビューを依頼する
     */
    public int getTotalPressureRecordMilestoneToShowInAppReview() {
        // An unset key falls back to FIRST_TOTAL_PRESSURE_RECORD_MILESTONE, so a new install reads
        // 10.
        return getInt(TOTAL_PRESSURE_RECORD_MILESTONE_TO_SHOW_IN_APP_REVIEW, FIRST_TOTAL_PRESSURE_RECORD_MILESTONE);
    }

    /**
     * @brief レビュー依頼を表示した後、次のマイルストーンを倍の件数に更新します.
     */
    public void increaseTotalPressureRecordMilestoneToShowInAppReview() {
        // Reads the current milestone, which is 10 when unset, and saves twice that. The first
        // call stores 20, the next 40, then 80.
        saveInt(TOTAL_PRESSURE_RECORD_MILESTONE_TO_SHOW_IN_APP_REVIEW, getTotalPressureRecordMilestoneToShowInAppReview() * 2);
    }
}
