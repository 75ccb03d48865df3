/*
 * Data-binding base type for the fragment_calendar layout. Its typed fields cover record text
 * views, a button, containers, an image and the binding of an included sub calendar. All inflate
 * overloads pass R.layout.fragment_calendar to ViewDataBinding.inflateInternal, and both bind
 * overloads pass it to ViewDataBinding.bind. Overloads without a component argument supply
 * DataBindingUtil's default component. Subclasses provide every view through the protected
 * constructor, which forwards the component, root and local field count to ViewDataBinding.
 */
package jp.co.fenvelin.android.bpnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.fenvelin.android.bpnote.R;

@SuppressWarnings("unused")
public abstract class FragmentCalendarBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout dataArea;

  @NonNull
  public final LinearLayout hukidashi;

  @NonNull
  public final ImageButton ketsuatsuKiroku;

  @NonNull
  public final TextView listOther;

  @NonNull
  public final LinearLayout listOtherLayout;

  @NonNull
  public final TextView memo;

  @NonNull
  public final TextView morning;

  @NonNull
  public final TextView night;

  @NonNull
  public final TextView other1;

  @NonNull
  public final TextView other2;

  @NonNull
  public final TextView sleep;

  @NonNull
  public final TextView sleepFeeling;

  @NonNull
  public final ImageView sleepFeelingImage;

  /**
   * The only nullable field. It holds the binding of an included layout and stays null when that
   * included view is absent from the inflated tree.
   */
  @Nullable
  public final SubCalendarBinding subCalendar;

  @NonNull
  public final TextView uname;

  /**
   * Arguments are assigned by position. Swapping two same-typed arguments, such as two TextViews,
   * still compiles but stores each view in the other's field.
   */
  protected FragmentCalendarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout dataArea, LinearLayout hukidashi, ImageButton ketsuatsuKiroku,
      TextView listOther, LinearLayout listOtherLayout, TextView memo, TextView morning,
      TextView night, TextView other1, TextView other2, TextView sleep, TextView sleepFeeling,
      ImageView sleepFeelingImage, SubCalendarBinding subCalendar, TextView uname) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dataArea = dataArea;
    this.hukidashi = hukidashi;
    this.ketsuatsuKiroku = ketsuatsuKiroku;
    this.listOther = listOther;
    this.listOtherLayout = listOtherLayout;
    this.memo = memo;
    this.morning = morning;
    this.night = night;
    this.other1 = other1;
    this.other2 = other2;
    this.sleep = sleep;
    this.sleepFeeling = sleepFeeling;
    this.sleepFeelingImage = sleepFeelingImage;
    this.subCalendar = subCalendar;
    this.uname = uname;
  }

  @NonNull
  public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)} with default component
   */
  @Deprecated
  @NonNull
  @SuppressWarnings("unchecked")
  public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_calendar under root and returns the binding the library
    // maps to that layout. It attaches the view only when attachToRoot is true.
    return ViewDataBinding.<FragmentCalendarBinding>inflateInternal(inflater, R.layout.fragment_calendar, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)} with default component
   */
  @Deprecated
  @NonNull
  @SuppressWarnings("unchecked")
  public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent and nothing is attached, so the root has no layout params until it is
    // added to a container.
    return ViewDataBinding.<FragmentCalendarBinding>inflateInternal(inflater, R.layout.fragment_calendar, null, false, component);
  }

  public static FragmentCalendarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)} with default component
   */
  @Deprecated
  public static FragmentCalendarBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for a view already inflated from fragment_calendar and narrows the
    // result with a cast.
    return (FragmentCalendarBinding)bind(component, view, R.layout.fragment_calendar);
  }
}
