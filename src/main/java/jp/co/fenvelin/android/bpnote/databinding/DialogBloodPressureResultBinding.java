/*
 * Declares typed view fields for the dialog_blood_pressure_result layout on top of the data
 * binding runtime, and offers static entry points that either inflate that layout or bind an
 * existing view of it. Each entry point without a component argument fetches DataBindingUtil's
 * default component and forwards to its deprecated twin. That twin hands the layout id to
 * ViewDataBinding, where the runtime creates the concrete binding. The protected constructor then
 * fills the fields from the views that binding found.
 */
package jp.co.fenvelin.android.bpnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.fenvelin.android.bpnote.R;

public abstract class DialogBloodPressureResultBinding extends ViewDataBinding {
  @NonNull
  public final TextView averageBloodPressureText;

  @NonNull
  public final Button close;

  @NonNull
  public final View dottedLine;

  @NonNull
  public final TextView keepRecordingText;

  @NonNull
  public final TextView morning;

  @NonNull
  public final LinearLayout morningLayout;

  @NonNull
  public final TextView night;

  @NonNull
  public final LinearLayout nightLayout;

  @NonNull
  public final TextView recordCountText;

  @NonNull
  public final LinearLayout recordLayout;

  @NonNull
  public final LinearLayout shareLayout;

  @NonNull
  public final TextView titleText;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields the subclass watches; the
   * view arguments arrive already found and are stored unchanged.
   */
  protected DialogBloodPressureResultBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView averageBloodPressureText, Button close, View dottedLine,
      TextView keepRecordingText, TextView morning, LinearLayout morningLayout, TextView night,
      LinearLayout nightLayout, TextView recordCountText, LinearLayout recordLayout,
      LinearLayout shareLayout, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.averageBloodPressureText = averageBloodPressureText;
    this.close = close;
    this.dottedLine = dottedLine;
    this.keepRecordingText = keepRecordingText;
    this.morning = morning;
    this.morningLayout = morningLayout;
    this.night = night;
    this.nightLayout = nightLayout;
    this.recordCountText = recordCountText;
    this.recordLayout = recordLayout;
    this.shareLayout = shareLayout;
    this.titleText = titleText;
  }

  @NonNull
  public static DialogBloodPressureResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot has LayoutInflater's meaning; the returned binding refers to the layout's own
    // views whether or not they were attached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogBloodPressureResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id lets the runtime pick the binding class registered for
    // dialog_blood_pressure_result, and the result is returned as this type.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_blood_pressure_result, root, attachToRoot, component);
  }

  @NonNull
  public static DialogBloodPressureResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogBloodPressureResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same path with a null root and no attaching, so the layout's root gets no parent-derived
    // layout parameters.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_blood_pressure_result, null, false, component);
  }

  public static DialogBloodPressureResultBinding bind(@NonNull View view) {
    // The view must belong to an inflated dialog_blood_pressure_result layout, because the binding
    // is resolved by that layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogBloodPressureResultBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the runtime returns a subclass of this type for this layout id.
    return (DialogBloodPressureResultBinding)bind(component, view, R.layout.dialog_blood_pressure_result);
  }
}
