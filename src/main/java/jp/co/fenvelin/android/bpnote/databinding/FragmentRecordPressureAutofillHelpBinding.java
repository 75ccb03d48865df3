/*
 * Gives typed access to the three id-bearing views of the autofill help layout (a close button, a
 * title text and a web view) and creates instances either by inflating
 * R.layout.fragment_record_pressure_autofill_help or by binding a view that is already inflated.
 * Each overload without a component supplies DataBindingUtil.getDefaultComponent() and delegates
 * to the deprecated form. That form reaches ViewDataBinding.inflateInternal or the inherited bind,
 * which build the binding for this layout. The view fields are assigned once in the constructor
 * and are final.
 */
package jp.co.fenvelin.android.bpnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.fenvelin.android.bpnote.R;
import jp.co.fenvelin.android.bpnote.lib.view.PRWebView;

@SuppressWarnings("unused")
public abstract class FragmentRecordPressureAutofillHelpBinding extends ViewDataBinding {
  @NonNull
  public final Button closeBtn;

  @NonNull
  public final TextView naviTitle;

  @NonNull
  public final PRWebView webView;

  /**
   * Called by the generated subclass with views it has already located; _localFieldCount tells the
   * base class how many observable fields to track.
   */
  protected FragmentRecordPressureAutofillHelpBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button closeBtn, TextView naviTitle, PRWebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeBtn = closeBtn;
    this.naviTitle = naviTitle;
    this.webView = webView;
  }

  @NonNull
  public static FragmentRecordPressureAutofillHelpBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the deprecated four-argument form called with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)} with default component
   */
  @Deprecated
  @NonNull
  @SuppressWarnings("unchecked")
  public static FragmentRecordPressureAutofillHelpBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentRecordPressureAutofillHelpBinding>inflateInternal(inflater, R.layout.fragment_record_pressure_autofill_help, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRecordPressureAutofillHelpBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)} with default component
   */
  @Deprecated
  @NonNull
  @SuppressWarnings("unchecked")
  public static FragmentRecordPressureAutofillHelpBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the returned root has no parent and gets no
    // layout params from a container.
    return ViewDataBinding.<FragmentRecordPressureAutofillHelpBinding>inflateInternal(inflater, R.layout.fragment_record_pressure_autofill_help, null, false, component);
  }

  @NonNull
  public static FragmentRecordPressureAutofillHelpBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)} with default component
   */
  @Deprecated
  @NonNull
  @SuppressWarnings("unchecked")
  public static FragmentRecordPressureAutofillHelpBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the inherited bind returning a binding made for
    // R.layout.fragment_record_pressure_autofill_help.
    return (FragmentRecordPressureAutofillHelpBinding)bind(component, view, R.layout.fragment_record_pressure_autofill_help);
  }
}
