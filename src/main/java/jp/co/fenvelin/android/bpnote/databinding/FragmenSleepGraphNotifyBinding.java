/*
 * Data-binding base type for the fragmen_sleep_graph_notify layout, exposing its close button.
 * Every inflate overload leads into ViewDataBinding.inflateInternal with that layout id. Both bind
 * overloads lead into ViewDataBinding.bind with the same id. Overloads without a component
 * argument pass DataBindingUtil's default component.
 */
package jp.co.fenvelin.android.bpnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.fenvelin.android.bpnote.R;

@SuppressWarnings("unused")
public abstract class FragmenSleepGraphNotifyBinding extends ViewDataBinding {
  @NonNull
  public final Button closeBtn;

  /**
   * Subclasses supply the button here. The component, root and local field count go unchanged to
   * ViewDataBinding.
   */
  protected FragmenSleepGraphNotifyBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button closeBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeBtn = closeBtn;
  }

  @NonNull
  public static FragmenSleepGraphNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)} with default component
   */
  @Deprecated
  @NonNull
  @SuppressWarnings("unchecked")
  public static FragmenSleepGraphNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding object the library maps to it.
    // The view is attached to root only when attachToRoot is true.
    return ViewDataBinding.<FragmenSleepGraphNotifyBinding>inflateInternal(inflater, R.layout.fragmen_sleep_graph_notify, root, attachToRoot, component);
  }

  @NonNull
  public static FragmenSleepGraphNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)} with default component
   */
  @Deprecated
  @NonNull
  @SuppressWarnings("unchecked")
  public static FragmenSleepGraphNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent and nothing is attached, so the returned root has no layout params until
    // it is added to a container.
    return ViewDataBinding.<FragmenSleepGraphNotifyBinding>inflateInternal(inflater, R.layout.fragmen_sleep_graph_notify, null, false, component);
  }

  public static FragmenSleepGraphNotifyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)} with default component
   */
  @Deprecated
  public static FragmenSleepGraphNotifyBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view that is already inflated from this layout, and casts the library's result to
    // this type.
    return (FragmenSleepGraphNotifyBinding)bind(component, view, R.layout.fragmen_sleep_graph_notify);
  }
}
