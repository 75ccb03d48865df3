/*
 * Declares the typed API for the blood-pressure record screen: final references to 31 views of
 * R.layout.fragment_record_pressure, plus five bindable values. These are a Boolean for showing
 * the measured-time image, the pressure time, a pressure count, and morning and night time
 * strings. Getters live here, while the setters are abstract. The subclass implements each setter
 * by storing the value in the protected field, marking it dirty and requesting a rebind; the
 * rebind then reads the fields and updates the views. Callers create an instance with inflate or
 * bind, then set the values.
 */
package jp.co.fenvelin.android.bpnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import jp.co.fenvelin.android.bpnote.R;

@SuppressWarnings("unused")
public abstract class FragmentRecordPressureBinding extends ViewDataBinding {
  @NonNull
  public final Button deleteBtn;

  @NonNull
  public final View divider;

  @NonNull
  public final EditText highBloodPressureEdit;

  @NonNull
  public final TextView highBloodPressureTitle;

  @NonNull
  public final TextView highBloodPressureUnit;

  @NonNull
  public final CircularProgressIndicator loadingIndicator;

  @NonNull
  public final FrameLayout loadingOverlay;

  @NonNull
  public final EditText lowBloodPressureEdit;

  @NonNull
  public final TextView lowBloodPressureTitle;

  @NonNull
  public final TextView lowBloodPressureUnit;

  @NonNull
  public final ImageView measuredTimeImage;

  @NonNull
  public final TextView measuredTimeText;

  @NonNull
  public final TextView measuredTimeTitle;

  @NonNull
  public final LinearLayout measuredTimeValue;

  @NonNull
  public final ConstraintLayout measuredTimeView;

  @NonNull
  public final TextView naviTitle;

  @NonNull
  public final EditText pulseEdit;

  @NonNull
  public final TextView pulseTitle;

  @NonNull
  public final TextView pulseUnit;

  @NonNull
  public final FrameLayout recordAutofillView;

  @NonNull
  public final Button recordBtn;

  @NonNull
  public final Button saveBtn;

  @NonNull
  public final TextView secondInitTopMessage;

  @NonNull
  public final ImageView timeRangeArrowImage;

  @NonNull
  public final ImageView timeRangeMorningImage;

  @NonNull
  public final TextView timeRangeMorningText;

  @NonNull
  public final ImageView timeRangeNightImage;

  @NonNull
  public final TextView timeRangeNightText;

  @NonNull
  public final TextView timeRangeTitle;

  @NonNull
  public final LinearLayout timeRangeValues;

  @NonNull
  public final ConstraintLayout timeRangeView;

  /**
   * Boxed, so it may be null; the subclass unboxes it with safeUnbox, which turns null into false.
   */
  @Bindable
  protected Boolean mShowPressureTimeImage;

  /**
   * The subclass writes this string unchanged into measuredTimeText.
   */
  @Bindable
  protected String mPressureTime;

  /**
   * A primitive int, so it starts at 0 and can never be null, unlike the other four bindable
   * values.
   */
  @Bindable
  protected int mPressureCount;

  /**
   * The subclass writes this into timeRangeNightText.
   */
  @Bindable
  protected String mNightTime;

  /**
   * The subclass writes this into timeRangeMorningText.
   */
  @Bindable
  protected String mMorningTime;

  /**
   * Parameters follow the alphabetical order of the view fields. The subclass must pass each view
   * in the matching position: many share a type, so a swap would still compile.
   */
  protected FragmentRecordPressureBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button deleteBtn, View divider, EditText highBloodPressureEdit,
      TextView highBloodPressureTitle, TextView highBloodPressureUnit,
      CircularProgressIndicator loadingIndicator, FrameLayout loadingOverlay,
      EditText lowBloodPressureEdit, TextView lowBloodPressureTitle, TextView lowBloodPressureUnit,
      ImageView measuredTimeImage, TextView measuredTimeText, TextView measuredTimeTitle,
      LinearLayout measuredTimeValue, ConstraintLayout measuredTimeView, TextView naviTitle,
      EditText pulseEdit, TextView pulseTitle, TextView pulseUnit, FrameLayout recordAutofillView,
      Button recordBtn, Button saveBtn, TextView secondInitTopMessage,
      ImageView timeRangeArrowImage, ImageView timeRangeMorningImage, TextView timeRangeMorningText,
      ImageView timeRangeNightImage, TextView timeRangeNightText, TextView timeRangeTitle,
      LinearLayout timeRangeValues, ConstraintLayout timeRangeView) {
    // The root is stored by the base class rather than as a field here.
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteBtn = deleteBtn;
    this.divider = divider;
    this.highBloodPressureEdit = highBloodPressureEdit;
    this.highBloodPressureTitle = highBloodPressureTitle;
    this.highBloodPressureUnit = highBloodPressureUnit;
    this.loadingIndicator = loadingIndicator;
    this.loadingOverlay = loadingOverlay;
    this.lowBloodPressureEdit = lowBloodPressureEdit;
    this.lowBloodPressureTitle = lowBloodPressureTitle;
    this.lowBloodPressureUnit = lowBloodPressureUnit;
    this.measuredTimeImage = measuredTimeImage;
    this.measuredTimeText = measuredTimeText;
    this.measuredTimeTitle = measuredTimeTitle;
    this.measuredTimeValue = measuredTimeValue;
    this.measuredTimeView = measuredTimeView;
    this.naviTitle = naviTitle;
    this.pulseEdit = pulseEdit;
    this.pulseTitle = pulseTitle;
    this.pulseUnit = pulseUnit;
    this.recordAutofillView = recordAutofillView;
    this.recordBtn = recordBtn;
    this.saveBtn = saveBtn;
    this.secondInitTopMessage = secondInitTopMessage;
    this.timeRangeArrowImage = timeRangeArrowImage;
    this.timeRangeMorningImage = timeRangeMorningImage;
    this.timeRangeMorningText = timeRangeMorningText;
    this.timeRangeNightImage = timeRangeNightImage;
    this.timeRangeNightText = timeRangeNightText;
    this.timeRangeTitle = timeRangeTitle;
    this.timeRangeValues = timeRangeValues;
    this.timeRangeView = timeRangeView;
  }

  /**
   * Abstract so the subclass can mark the value dirty; writing mShowPressureTimeImage directly
   * would not trigger a rebind.
   */
  public abstract void setShowPressureTimeImage(@Nullable Boolean showPressureTimeImage);

  /**
   * Returns the Boolean exactly as set, null included, not the unboxed value used for visibility.
   */
  @Nullable
  public Boolean getShowPressureTimeImage() {
    return mShowPressureTimeImage;
  }

  public abstract void setPressureTime(@Nullable String pressureTime);

  @Nullable
  public String getPressureTime() {
    return mPressureTime;
  }

  /**
   * The subclass formats this count into the secondInitTopMessage text through a string resource.
   */
  public abstract void setPressureCount(int pressureCount);

  public int getPressureCount() {
    return mPressureCount;
  }

  public abstract void setNightTime(@Nullable String nightTime);

  @Nullable
  public String getNightTime() {
    return mNightTime;
  }

  public abstract void setMorningTime(@Nullable String morningTime);

  @Nullable
  public String getMorningTime() {
    return mMorningTime;
  }

  /**
   * With attachToRoot true the inflated layout is added to root; the returned binding is the same
   * either way.
   */
  @NonNull
  public static FragmentRecordPressureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)} with default component
   */
  @Deprecated
  @NonNull
  @SuppressWarnings("unchecked")
  public static FragmentRecordPressureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Binding type and root view are chosen from R.layout.fragment_record_pressure, so the generic
    // type parameter only fixes the return type.
    return ViewDataBinding.<FragmentRecordPressureBinding>inflateInternal(inflater, R.layout.fragment_record_pressure, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRecordPressureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)} with default component
   */
  @Deprecated
  @NonNull
  @SuppressWarnings("unchecked")
  public static FragmentRecordPressureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller must add getRoot() to a container itself.
    return ViewDataBinding.<FragmentRecordPressureBinding>inflateInternal(inflater, R.layout.fragment_record_pressure, null, false, component);
  }

  @NonNull
  public static FragmentRecordPressureBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)} with default component
   */
  @Deprecated
  @NonNull
  @SuppressWarnings("unchecked")
  public static FragmentRecordPressureBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the inherited bind returning a binding made for
    // R.layout.fragment_record_pressure.
    return (FragmentRecordPressureBinding)bind(component, view, R.layout.fragment_record_pressure);
  }
}
