/*
 * Holds ready references to the views of the behind_menu layout so callers can use them without
 * their own lookups. You get an instance in one of two ways: call an inflate method to build the
 * layout, or pass an already inflated root to bind. Both paths end in bind, which looks up each of
 * the 28 child views by id and throws at the first one that is absent. Every field is final and
 * set once in the private constructor, so a finished binding always holds a full set of non-null
 * views and no other state.
 */
package jp.co.fenvelin.android.bpnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.bpnote.R;

public final class BehindMenuBinding implements ViewBinding {
  /**
   * The layout's root, typed as LinearLayout because bind casts whatever view it is given to that
   * class.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is the result of one lookup in bind, found below the root and never the
   * root itself.
   */
  @NonNull
  public final LinearLayout behindBtn0;

  @NonNull
  public final LinearLayout behindBtn1;

  @NonNull
  public final LinearLayout behindBtn2;

  @NonNull
  public final LinearLayout behindBtn3;

  @NonNull
  public final LinearLayout behindBtn4;

  @NonNull
  public final LinearLayout behindBtnBase;

  @NonNull
  public final LinearLayout behindBtnDayCountByWeek;

  @NonNull
  public final LinearLayout behindBtnMorningAndEvening;

  @NonNull
  public final LinearLayout behindBtnPdf;

  @NonNull
  public final LinearLayout behindBtnScattergram;

  /**
   * Declared as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View bottomWindowInset;

  @NonNull
  public final LinearLayout menuLayoutNotLogin;

  @NonNull
  public final ImageView negaBtn0;

  @NonNull
  public final ImageView negaBtn1;

  @NonNull
  public final ImageView negaBtn2;

  @NonNull
  public final ImageView negaBtn3;

  @NonNull
  public final ImageView negaBtn4;

  @NonNull
  public final ImageView negaBtn5;

  @NonNull
  public final ImageView posiBtn0;

  @NonNull
  public final ImageView posiBtn1;

  @NonNull
  public final ImageView posiBtn2;

  @NonNull
  public final ImageView posiBtn3;

  @NonNull
  public final ImageView posiBtn4;

  @NonNull
  public final ImageView posiBtn5;

  @NonNull
  public final View underBehindBtn2Divider;

  @NonNull
  public final View underBehindBtn3Divider;

  @NonNull
  public final View underBehindBtn4Divider;

  @NonNull
  public final View underBehindBtnDayCountByWeekDivider;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private BehindMenuBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout behindBtn0,
      @NonNull LinearLayout behindBtn1, @NonNull LinearLayout behindBtn2,
      @NonNull LinearLayout behindBtn3, @NonNull LinearLayout behindBtn4,
      @NonNull LinearLayout behindBtnBase, @NonNull LinearLayout behindBtnDayCountByWeek,
      @NonNull LinearLayout behindBtnMorningAndEvening, @NonNull LinearLayout behindBtnPdf,
      @NonNull LinearLayout behindBtnScattergram, @NonNull View bottomWindowInset,
      @NonNull LinearLayout menuLayoutNotLogin, @NonNull ImageView negaBtn0,
      @NonNull ImageView negaBtn1, @NonNull ImageView negaBtn2, @NonNull ImageView negaBtn3,
      @NonNull ImageView negaBtn4, @NonNull ImageView negaBtn5, @NonNull ImageView posiBtn0,
      @NonNull ImageView posiBtn1, @NonNull ImageView posiBtn2, @NonNull ImageView posiBtn3,
      @NonNull ImageView posiBtn4, @NonNull ImageView posiBtn5,
      @NonNull View underBehindBtn2Divider, @NonNull View underBehindBtn3Divider,
      @NonNull View underBehindBtn4Divider,
      @NonNull View underBehindBtnDayCountByWeekDivider) {
    this.rootView = rootView;
    this.behindBtn0 = behindBtn0;
    this.behindBtn1 = behindBtn1;
    this.behindBtn2 = behindBtn2;
    this.behindBtn3 = behindBtn3;
    this.behindBtn4 = behindBtn4;
    this.behindBtnBase = behindBtnBase;
    this.behindBtnDayCountByWeek = behindBtnDayCountByWeek;
    this.behindBtnMorningAndEvening = behindBtnMorningAndEvening;
    this.behindBtnPdf = behindBtnPdf;
    this.behindBtnScattergram = behindBtnScattergram;
    this.bottomWindowInset = bottomWindowInset;
    this.menuLayoutNotLogin = menuLayoutNotLogin;
    this.negaBtn0 = negaBtn0;
    this.negaBtn1 = negaBtn1;
    this.negaBtn2 = negaBtn2;
    this.negaBtn3 = negaBtn3;
    this.negaBtn4 = negaBtn4;
    this.negaBtn5 = negaBtn5;
    this.posiBtn0 = posiBtn0;
    this.posiBtn1 = posiBtn1;
    this.posiBtn2 = posiBtn2;
    this.posiBtn3 = posiBtn3;
    this.posiBtn4 = posiBtn4;
    this.posiBtn5 = posiBtn5;
    this.underBehindBtn2Divider = underBehindBtn2Divider;
    this.underBehindBtn3Divider = underBehindBtn3Divider;
    this.underBehindBtn4Divider = underBehindBtn4Divider;
    this.underBehindBtnDayCountByWeekDivider = underBehindBtnDayCountByWeekDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns exactly the view that was passed to bind; this is the view to add to a window or
    // container.
    return rootView;
  }

  @NonNull
  public static BehindMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout parameters derived from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BehindMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so the root gets layout parameters that fit it; false makes
    // LayoutInflater return the inflated root itself rather than the parent.
    View root = inflater.inflate(R.layout.behind_menu, parent, false);
    // Attaching is done here instead, so when attachToParent is true a null parent throws at
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // The fresh tree is checked just like any view handed to bind, with the same exception if a
    // view is absent.
    return bind(root);
  }

  /**
   * Lookups run in field declaration order; for example, if both behind_btn3 and nega_btn0 are
   * absent, only behind_btn3 is reported because it is tried first.
   */
  @NonNull
  public static BehindMenuBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is not found.
    int id;
    // Every failed lookup breaks out of this block with id still holding the id just tried; only a
    // full run of successes reaches the return inside it.
    missingId: {
      id = R.id.behind_btn0;
      // findChildViewById searches below rootView and gives null on no match; if rootView has no
      // children, this first lookup fails and behind_btn0 is reported.
      LinearLayout behindBtn0 = ViewBindings.findChildViewById(rootView, id);
      if (behindBtn0 == null) {
        break missingId;
      }

      id = R.id.behind_btn1;
      LinearLayout behindBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (behindBtn1 == null) {
        break missingId;
      }

      id = R.id.behind_btn2;
      LinearLayout behindBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (behindBtn2 == null) {
        break missingId;
      }

      id = R.id.behind_btn3;
      LinearLayout behindBtn3 = ViewBindings.findChildViewById(rootView, id);
      if (behindBtn3 == null) {
        break missingId;
      }

      id = R.id.behind_btn4;
      LinearLayout behindBtn4 = ViewBindings.findChildViewById(rootView, id);
      if (behindBtn4 == null) {
        break missingId;
      }

      id = R.id.behind_btn_base;
      LinearLayout behindBtnBase = ViewBindings.findChildViewById(rootView, id);
      if (behindBtnBase == null) {
        break missingId;
      }

      id = R.id.behind_btn_day_count_by_week;
      LinearLayout behindBtnDayCountByWeek = ViewBindings.findChildViewById(rootView, id);
      if (behindBtnDayCountByWeek == null) {
        break missingId;
      }

      id = R.id.behind_btn_morning_and_evening;
      LinearLayout behindBtnMorningAndEvening = ViewBindings.findChildViewById(rootView, id);
      if (behindBtnMorningAndEvening == null) {
        break missingId;
      }

      id = R.id.behind_btn_pdf;
      LinearLayout behindBtnPdf = ViewBindings.findChildViewById(rootView, id);
      if (behindBtnPdf == null) {
        break missingId;
      }

      id = R.id.behind_btn_scattergram;
      LinearLayout behindBtnScattergram = ViewBindings.findChildViewById(rootView, id);
      if (behindBtnScattergram == null) {
        break missingId;
      }

      id = R.id.bottom_window_inset;
      View bottomWindowInset = ViewBindings.findChildViewById(rootView, id);
      if (bottomWindowInset == null) {
        break missingId;
      }

      id = R.id.menu_layout_not_login;
      LinearLayout menuLayoutNotLogin = ViewBindings.findChildViewById(rootView, id);
      if (menuLayoutNotLogin == null) {
        break missingId;
      }

      id = R.id.nega_btn0;
      ImageView negaBtn0 = ViewBindings.findChildViewById(rootView, id);
      if (negaBtn0 == null) {
        break missingId;
      }

      id = R.id.nega_btn1;
      ImageView negaBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (negaBtn1 == null) {
        break missingId;
      }

      id = R.id.nega_btn2;
      ImageView negaBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (negaBtn2 == null) {
        break missingId;
      }

      id = R.id.nega_btn3;
      ImageView negaBtn3 = ViewBindings.findChildViewById(rootView, id);
      if (negaBtn3 == null) {
        break missingId;
      }

      id = R.id.nega_btn4;
      ImageView negaBtn4 = ViewBindings.findChildViewById(rootView, id);
      if (negaBtn4 == null) {
        break missingId;
      }

      id = R.id.nega_btn5;
      ImageView negaBtn5 = ViewBindings.findChildViewById(rootView, id);
      if (negaBtn5 == null) {
        break missingId;
      }

      id = R.id.posi_btn0;
      ImageView posiBtn0 = ViewBindings.findChildViewById(rootView, id);
      if (posiBtn0 == null) {
        break missingId;
      }

      id = R.id.posi_btn1;
      ImageView posiBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (posiBtn1 == null) {
        break missingId;
      }

      id = R.id.posi_btn2;
      ImageView posiBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (posiBtn2 == null) {
        break missingId;
      }

      id = R.id.posi_btn3;
      ImageView posiBtn3 = ViewBindings.findChildViewById(rootView, id);
      if (posiBtn3 == null) {
        break missingId;
      }

      id = R.id.posi_btn4;
      ImageView posiBtn4 = ViewBindings.findChildViewById(rootView, id);
      if (posiBtn4 == null) {
        break missingId;
      }

      id = R.id.posi_btn5;
      ImageView posiBtn5 = ViewBindings.findChildViewById(rootView, id);
      if (posiBtn5 == null) {
        break missingId;
      }

      id = R.id.under_behind_btn2_divider;
      View underBehindBtn2Divider = ViewBindings.findChildViewById(rootView, id);
      if (underBehindBtn2Divider == null) {
        break missingId;
      }

      id = R.id.under_behind_btn3_divider;
      View underBehindBtn3Divider = ViewBindings.findChildViewById(rootView, id);
      if (underBehindBtn3Divider == null) {
        break missingId;
      }

      id = R.id.under_behind_btn4_divider;
      View underBehindBtn4Divider = ViewBindings.findChildViewById(rootView, id);
      if (underBehindBtn4Divider == null) {
        break missingId;
      }

      id = R.id.under_behind_btn_day_count_by_week_divider;
      View underBehindBtnDayCountByWeekDivider = ViewBindings.findChildViewById(rootView, id);
      if (underBehindBtnDayCountByWeekDivider == null) {
        break missingId;
      }

      // The cast comes only after all 28 lookups succeed, so a root that is not a LinearLayout
      // throws ClassCastException here, not the missing-view exception.
      return new BehindMenuBinding((LinearLayout) rootView, behindBtn0, behindBtn1, behindBtn2,
          behindBtn3, behindBtn4, behindBtnBase, behindBtnDayCountByWeek, behindBtnMorningAndEvening,
          behindBtnPdf, behindBtnScattergram, bottomWindowInset, menuLayoutNotLogin, negaBtn0,
          negaBtn1, negaBtn2, negaBtn3, negaBtn4, negaBtn5, posiBtn0, posiBtn1, posiBtn2, posiBtn3,
          posiBtn4, posiBtn5, underBehindBtn2Divider, underBehindBtn3Divider,
          underBehindBtn4Divider, underBehindBtnDayCountByWeekDivider);
    }
    // Reached only through a break; getResourceName turns the failed id into its package:id/name
    // form, such as one ending in id/posi_btn5.
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with that full name, so the exception shows which view was missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
