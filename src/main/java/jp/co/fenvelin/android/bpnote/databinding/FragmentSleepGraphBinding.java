/*
 * Declares typed fields for the views of the fragment_sleep_graph data-binding layout, plus two
 * bindable SleepAdviceChildModel variables, getReady and getUp. The class is abstract. A concrete
 * subclass supplies the views to the protected constructor and implements both setters, while the
 * getters read the protected m fields. Each inflate and bind overload without a component argument
 * fetches DataBindingUtil's default component. It then forwards to a deprecated overload, which
 * passes this layout's ID to ViewDataBinding to create the binding.
 */
package jp.co.fenvelin.android.bpnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.BarChart;

import jp.co.fenvelin.android.bpnote.R;
import jp.co.fenvelin.android.bpnote.model.SleepAdviceChildModel;

public abstract class FragmentSleepGraphBinding extends ViewDataBinding {
  @NonNull
  public final ImageView appAdView;

  @NonNull
  public final LinearLayout bannerLayout;

  /**
   * The binding only holds this chart reference; nothing here feeds it data or configures it.
   */
  @NonNull
  public final BarChart barChart;

  @NonNull
  public final TextView careerText;

  @NonNull
  public final ImageView doctorImage;

  @NonNull
  public final TextView doctorName;

  @NonNull
  public final TextView getReadyAdviceText;

  @NonNull
  public final View getReadyDottedLine;

  @NonNull
  public final ImageView getReadyHeadingImage;

  @NonNull
  public final TextView getReadyHeadingText;

  @NonNull
  public final ConstraintLayout getReadyLayout;

  @NonNull
  public final TextView getReadyTitleText;

  @NonNull
  public final TextView getUpAdviceText;

  @NonNull
  public final View getUpDottedLine;

  @NonNull
  public final ImageView getUpHeadingImage;

  @NonNull
  public final TextView getUpHeadingText;

  @NonNull
  public final ConstraintLayout getUpLayout;

  @NonNull
  public final TextView getUpTitleText;

  @NonNull
  public final ConstraintLayout graphLayout;

  @NonNull
  public final TextView katagakiText;

  @NonNull
  public final ConstraintLayout parentsLayout;

  @NonNull
  public final ImageView periodBack;

  @NonNull
  public final TextView periodDateText;

  @NonNull
  public final LinearLayout periodLayout;

  @NonNull
  public final ImageView periodNext;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final View sizeView;

  @NonNull
  public final View sleepHeadView;

  /**
   * These are seven separate fields rather than an array, so code stepping through them must name
   * each of sleepStatus1 to sleepStatus7 in turn.
   */
  @NonNull
  public final ImageView sleepStatus1;

  @NonNull
  public final ImageView sleepStatus2;

  @NonNull
  public final ImageView sleepStatus3;

  @NonNull
  public final ImageView sleepStatus4;

  @NonNull
  public final ImageView sleepStatus5;

  @NonNull
  public final ImageView sleepStatus6;

  @NonNull
  public final ImageView sleepStatus7;

  @NonNull
  public final LinearLayout sleepStatusLayout;

  @NonNull
  public final TextView sleepTimeHeadText;

  @NonNull
  public final Spinner spinnerView;

  @NonNull
  public final TextView supervisionText;

  /**
   * Bindable marks these as observable layout variables. The getters return the fields directly,
   * so each reads null until something assigns it.
   */
  @Bindable
  protected SleepAdviceChildModel mGetReady;

  @Bindable
  protected SleepAdviceChildModel mGetUp;

  /**
   * _bindingComponent, _root and _localFieldCount go unchanged to ViewDataBinding. The views
   * arrive already found, so this constructor performs no lookup and stores each one once in its
   * final field.
   */
  protected FragmentSleepGraphBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView appAdView, LinearLayout bannerLayout, BarChart barChart, TextView careerText,
      ImageView doctorImage, TextView doctorName, TextView getReadyAdviceText,
      View getReadyDottedLine, ImageView getReadyHeadingImage, TextView getReadyHeadingText,
      ConstraintLayout getReadyLayout, TextView getReadyTitleText, TextView getUpAdviceText,
      View getUpDottedLine, ImageView getUpHeadingImage, TextView getUpHeadingText,
      ConstraintLayout getUpLayout, TextView getUpTitleText, ConstraintLayout graphLayout,
      TextView katagakiText, ConstraintLayout parentsLayout, ImageView periodBack,
      TextView periodDateText, LinearLayout periodLayout, ImageView periodNext,
      ProgressBar progressbar, View sizeView, View sleepHeadView, ImageView sleepStatus1,
      ImageView sleepStatus2, ImageView sleepStatus3, ImageView sleepStatus4, ImageView sleepStatus5,
      ImageView sleepStatus6, ImageView sleepStatus7, LinearLayout sleepStatusLayout,
      TextView sleepTimeHeadText, Spinner spinnerView, TextView supervisionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appAdView = appAdView;
    this.bannerLayout = bannerLayout;
    this.barChart = barChart;
    this.careerText = careerText;
    this.doctorImage = doctorImage;
    this.doctorName = doctorName;
    this.getReadyAdviceText = getReadyAdviceText;
    this.getReadyDottedLine = getReadyDottedLine;
    this.getReadyHeadingImage = getReadyHeadingImage;
    this.getReadyHeadingText = getReadyHeadingText;
    this.getReadyLayout = getReadyLayout;
    this.getReadyTitleText = getReadyTitleText;
    this.getUpAdviceText = getUpAdviceText;
    this.getUpDottedLine = getUpDottedLine;
    this.getUpHeadingImage = getUpHeadingImage;
    this.getUpHeadingText = getUpHeadingText;
    this.getUpLayout = getUpLayout;
    this.getUpTitleText = getUpTitleText;
    this.graphLayout = graphLayout;
    this.katagakiText = katagakiText;
    this.parentsLayout = parentsLayout;
    this.periodBack = periodBack;
    this.periodDateText = periodDateText;
    this.periodLayout = periodLayout;
    this.periodNext = periodNext;
    this.progressbar = progressbar;
    this.sizeView = sizeView;
    this.sleepHeadView = sleepHeadView;
    this.sleepStatus1 = sleepStatus1;
    this.sleepStatus2 = sleepStatus2;
    this.sleepStatus3 = sleepStatus3;
    this.sleepStatus4 = sleepStatus4;
    this.sleepStatus5 = sleepStatus5;
    this.sleepStatus6 = sleepStatus6;
    this.sleepStatus7 = sleepStatus7;
    this.sleepStatusLayout = sleepStatusLayout;
    this.sleepTimeHeadText = sleepTimeHeadText;
    this.spinnerView = spinnerView;
    this.supervisionText = supervisionText;
  }

  /**
   * Abstract, so the concrete subclass decides how a new getUp model is stored and applied to the
   * layout; the annotation allows null.
   */
  public abstract void setGetUp(@Nullable SleepAdviceChildModel getUp);

  @Nullable
  public SleepAdviceChildModel getGetUp() {
    // Returns the stored model as is, null when nothing has been assigned.
    return mGetUp;
  }

  /**
   * Abstract for the same reason as setGetUp; null is accepted per the annotation.
   */
  public abstract void setGetReady(@Nullable SleepAdviceChildModel getReady);

  @Nullable
  public SleepAdviceChildModel getGetReady() {
    return mGetReady;
  }

  @NonNull
  public static FragmentSleepGraphBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with DataBindingUtil's default component, so callers need not choose one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSleepGraphBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_sleep_graph into root, attaching only when
    // attachToRoot is true, and returns the binding created for that layout.
    return ViewDataBinding.<FragmentSleepGraphBinding>inflateInternal(inflater, R.layout.fragment_sleep_graph, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSleepGraphBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSleepGraphBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the three-argument form, but with no parent and no attaching, so the root gets no
    // container layout params.
    return ViewDataBinding.<FragmentSleepGraphBinding>inflateInternal(inflater, R.layout.fragment_sleep_graph, null, false, component);
  }

  @NonNull
  public static FragmentSleepGraphBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSleepGraphBinding bind(@NonNull View view, @Nullable Object component) {
    // Calls the inherited static ViewDataBinding.bind with the component first and this layout's
    // ID, then casts its ViewDataBinding result to this type.
    return (FragmentSleepGraphBinding)bind(component, view, R.layout.fragment_sleep_graph);
  }
}
