/*
 * Typed view holder for the agree_dialog layout. It exposes the layout's title, messages,
 * checkboxes, links, row layouts and agree button as final fields, and holds two bindable
 * variables, the dialog and its view model. Every inflate and bind factory ends in ViewDataBinding
 * with R.layout.agree_dialog, which returns the implementing subclass. Callers then set the two
 * variables, and the subclass writes view model values into the views and routes clicks and
 * checkbox changes back.
 */
package jp.co.fenvelin.android.common.agreedialog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.fenvelin.android.common.agreedialog.AgreeDialog;
import jp.co.fenvelin.android.common.agreedialog.AgreeDialogViewModel;
import jp.co.fenvelin.android.common.agreedialog.R;

@SuppressWarnings("unused")
public abstract class AgreeDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView additionalMessage;

  @NonNull
  public final Button agreeButton;

  @NonNull
  public final TextView baseMessage;

  @NonNull
  public final CheckBox privacyPolicyCheckBox;

  @NonNull
  public final LinearLayout privacyPolicyLayout;

  @NonNull
  public final TextView privacyPolicyLink;

  @NonNull
  public final CheckBox termCheckBox;

  @NonNull
  public final LinearLayout termLayout;

  @NonNull
  public final TextView termLink;

  @NonNull
  public final TextView title;

  /**
   * Stored only through setMAgreeDialog; the subclass reads it when the terms or privacy link is
   * clicked, not when it rebinds views.
   */
  @Bindable
  protected AgreeDialog mMAgreeDialog;

  /**
   * Stored only through setViewModel; the subclass reads title, messages, dialog type and button
   * state from it and sends checkbox and button events to it.
   */
  @Bindable
  protected AgreeDialogViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields the subclass watches (1 in
   * AgreeDialogBindingImpl, for buttonEnabled); the ten views arrive already found in the inflated
   * layout, in alphabetical parameter order rather than layout order.
   */
  protected AgreeDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView additionalMessage, Button agreeButton, TextView baseMessage,
      CheckBox privacyPolicyCheckBox, LinearLayout privacyPolicyLayout,
      TextView privacyPolicyLink, CheckBox termCheckBox, LinearLayout termLayout,
      TextView termLink, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.additionalMessage = additionalMessage;
    this.agreeButton = agreeButton;
    this.baseMessage = baseMessage;
    this.privacyPolicyCheckBox = privacyPolicyCheckBox;
    this.privacyPolicyLayout = privacyPolicyLayout;
    this.privacyPolicyLink = privacyPolicyLink;
    this.termCheckBox = termCheckBox;
    this.termLayout = termLayout;
    this.termLink = termLink;
    this.title = title;
  }

  /**
   * The subclass also marks the binding dirty and schedules a rebind here; the getter below only
   * returns the stored field.
   */
  public abstract void setMAgreeDialog(@Nullable AgreeDialog mAgreeDialog);

  @Nullable
  public AgreeDialog getMAgreeDialog() {
    return mMAgreeDialog;
  }

  public abstract void setViewModel(@Nullable AgreeDialogViewModel viewModel);

  @Nullable
  public AgreeDialogViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default DataBindingComponent; with attachToRoot false, root only supplies layout
   * params for the inflated root view.
   */
  @NonNull
  public static AgreeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)} with default component
   */
  @Deprecated
  @NonNull
  @SuppressWarnings("unchecked")
  public static AgreeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.agree_dialog and returns the binding built for it, typed
    // as this class.
    return ViewDataBinding.<AgreeDialogBinding>inflateInternal(inflater, R.layout.agree_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static AgreeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)} with default component
   */
  @Deprecated
  @NonNull
  @SuppressWarnings("unchecked")
  public static AgreeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the root element's layout_ attributes have no container to apply to
    // until the view is added somewhere.
    return ViewDataBinding.<AgreeDialogBinding>inflateInternal(inflater, R.layout.agree_dialog, null, false, component);
  }

  /**
   * Wraps a view already inflated from agree_dialog; the layout ID tells data binding which
   * binding class to create for it.
   */
  public static AgreeDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)} with default component
   */
  @Deprecated
  public static AgreeDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (AgreeDialogBinding)bind(component, view, R.layout.agree_dialog);
  }
}
