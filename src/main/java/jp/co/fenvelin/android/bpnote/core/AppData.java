/*
 * Keeps one process-wide instance that caches the weekday name array read from app resources.
 * create must run with a Context before get, which returns null until then.
 */
package jp.co.fenvelin.android.bpnote.core;

import android.content.Context;

import jp.co.fenvelin.android.bpnote.R;

public class AppData {

  private static AppData instance = null;

  /** 曜日名の配列 */
  private String[] week = null;

  public static void create(Context context) {
    instance = new AppData(context);
  }

  public static AppData get() {
    return instance;
  }

  public AppData(Context context) {
    this.week = context.getResources().getStringArray(R.array.week);
  }

  public String[] getWeek() {
    return this.week;
  }
}
