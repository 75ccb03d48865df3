/*
 * Gives typed access to the back button, next image and title, stretch banner, success image and
 * share text of the fragment_campaign_success layout, and holds the DailyCampaignViewModel bound
 * to it. The protected constructor receives the views from a concrete subclass, which also
 * implements setViewModel. The static inflate and bind methods are the way in. The short overloads
 * add DataBindingUtil.getDefaultComponent() and delegate, so every path ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.fragment_campaign_success.
 */
package jp.co.fenvelin.android.bpnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.fenvelin.android.bpnote.R;
import jp.co.fenvelin.android.bpnote.viewmodel.DailyCampaignViewModel;

@SuppressWarnings("unused")
public abstract class FragmentCampaignSuccessBinding extends ViewDataBinding {
  @NonNull
  public final Button back;

  @NonNull
  public final ImageView nextImage;

  @NonNull
  public final TextView nextTitle;

  @NonNull
  public final ImageView stretchBanner;

  @NonNull
  public final ImageView successImage;

  @NonNull
  public final TextView textShare;

  /**
   * Written only by the subclass's setViewModel; it is null until then, which getViewModel passes
   * straight through.
   */
  @Bindable
  protected DailyCampaignViewModel mViewModel;

  protected FragmentCampaignSuccessBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button back, ImageView nextImage, TextView nextTitle,
      ImageView stretchBanner, ImageView successImage, TextView textShare) {
    // The binding component, root and local field count go to ViewDataBinding; the six view fields
    // are final, so they keep the same views for the binding's whole life.
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.nextImage = nextImage;
    this.nextTitle = nextTitle;
    this.stretchBanner = stretchBanner;
    this.successImage = successImage;
    this.textShare = textShare;
  }

  public abstract void setViewModel(@Nullable DailyCampaignViewModel viewModel);

  @Nullable
  public DailyCampaignViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentCampaignSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)} with default component
   */
  @Deprecated
  @NonNull
  @SuppressWarnings("unchecked")
  public static FragmentCampaignSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The view is attached to root only when attachToRoot is true; the unchecked generic cast of
    // the result is why the warning is suppressed.
    return ViewDataBinding.<FragmentCampaignSuccessBinding>inflateInternal(inflater, R.layout.fragment_campaign_success, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCampaignSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)} with default component
   */
  @Deprecated
  @NonNull
  @SuppressWarnings("unchecked")
  public static FragmentCampaignSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the view stays detached and receives no layout parameters from a
    // container.
    return ViewDataBinding.<FragmentCampaignSuccessBinding>inflateInternal(inflater, R.layout.fragment_campaign_success, null, false, component);
  }

  public static FragmentCampaignSuccessBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)} with default component
   */
  @Deprecated
  public static FragmentCampaignSuccessBinding bind(@NonNull View view, @Nullable Object component) {
    // Works only on a view inflated from fragment_campaign_success; a view from another layout
    // gives a binding of another type and the cast fails.
    return (FragmentCampaignSuccessBinding)bind(component, view, R.layout.fragment_campaign_success);
  }
}
