package com.google.android.play.corecommon;

/**
 * Resource holder.
 */
@SuppressWarnings("unused")
public final class R {

  private R() {}

  public static final class style {

    public static final int Theme_PlayCore_Transparent = 2131886732;

    private style() {}
  }
}
