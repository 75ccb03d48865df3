/*
 * Constant ids for the bindable property names used in this package's data binding, with _all as 0
 * and the rest numbered 1 to 13; DataBinderMapperImpl's InnerBrLookup maps these same numbers back
 * to their names.
 */
package jp.co.fenvelin.android.bpnote;

public class BR {
  public static final int _all = 0;

  public static final int birthday = 1;

  public static final int getReady = 2;

  public static final int getUp = 3;

  public static final int mAgreeDialog = 4;

  public static final int mokuhyou = 5;

  public static final int morningTime = 6;

  public static final int nickName = 7;

  public static final int nightTime = 8;

  public static final int pressureCount = 9;

  public static final int pressureTime = 10;

  public static final int sex = 11;

  public static final int showPressureTimeImage = 12;

  public static final int viewModel = 13;
}
