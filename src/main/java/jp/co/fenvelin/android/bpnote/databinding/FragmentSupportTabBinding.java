/*
 * Declares the view fields of the support tab layout (header, help and tab texts, the tab row and
 * a ViewPager2) together with static factories that inflate or bind that layout. Every factory
 * ends in ViewDataBinding.inflateInternal or bind with layout fragment_support_tab, passing either
 * the caller's component or DataBindingUtil's default. A concrete subclass fills the fields
 * through the protected constructor.
 */
package jp.co.fenvelin.android.bpnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import jp.co.fenvelin.android.bpnote.R;

public abstract class FragmentSupportTabBinding extends ViewDataBinding {
  @NonNull
  public final TextView header;

  @NonNull
  public final FrameLayout headerLayout;

  @NonNull
  public final TextView help;

  @NonNull
  public final TextView motionText;

  @NonNull
  public final TextView sleepText;

  @NonNull
  public final LinearLayout tabView;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * A subclass calls this with views already resolved from the layout; _localFieldCount is how
   * many observable fields that subclass tracks.
   */
  protected FragmentSupportTabBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView header, FrameLayout headerLayout, TextView help, TextView motionText,
      TextView sleepText, LinearLayout tabView, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.headerLayout = headerLayout;
    this.help = help;
    this.motionText = motionText;
    this.sleepText = sleepText;
    this.tabView = tabView;
    this.viewPager = viewPager;
  }

  @NonNull
  public static FragmentSupportTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSupportTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSupportTabBinding>inflateInternal(inflater, R.layout.fragment_support_tab, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSupportTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller decides where the returned root
    // goes.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSupportTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false are passed explicitly, which makes this the detached variant of the
    // parent-taking overload.
    return ViewDataBinding.<FragmentSupportTabBinding>inflateInternal(inflater, R.layout.fragment_support_tab, null, false, component);
  }

  public static FragmentSupportTabBinding bind(@NonNull View view) {
    // Binds a view that was already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSupportTabBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes that the binding resolved for fragment_support_tab is of this type.
    return (FragmentSupportTabBinding)bind(component, view, R.layout.fragment_support_tab);
  }
}
