/*
 * Gives typed access to the back button, the btnFall and btnSuccess text views, and the campaign
 * title, body and image of the fragment_daily_campaign layout, together with the bound
 * DailyCampaignViewModel. A concrete subclass passes the views in through the protected
 * constructor and implements setViewModel. Instances come only from the static factories. inflate
 * and bind without a component use DataBindingUtil.getDefaultComponent() and delegate to the
 * overloads that call ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.fragment_daily_campaign.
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
public abstract class FragmentDailyCampaignBinding extends ViewDataBinding {
  @NonNull
  public final Button back;

  @NonNull
  public final TextView btnFall;

  @NonNull
  public final TextView btnSuccess;

  @NonNull
  public final TextView campaignBody;

  @NonNull
  public final ImageView campaignImage;

  @NonNull
  public final TextView campaignTitle;

  /**
   * Null until the subclass's setViewModel assigns it; getViewModel returns it as is.
   */
  @Bindable
  protected DailyCampaignViewModel mViewModel;

  protected FragmentDailyCampaignBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button back, TextView btnFall, TextView btnSuccess,
      TextView campaignBody, ImageView campaignImage, TextView campaignTitle) {
    // Component, root and local field count are handled by ViewDataBinding, and the six final view
    // fields stay fixed afterwards.
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.btnFall = btnFall;
    this.btnSuccess = btnSuccess;
    this.campaignBody = campaignBody;
    this.campaignImage = campaignImage;
    this.campaignTitle = campaignTitle;
  }

  public abstract void setViewModel(@Nullable DailyCampaignViewModel viewModel);

  @Nullable
  public DailyCampaignViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentDailyCampaignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)} with default component
   */
  @Deprecated
  @NonNull
  @SuppressWarnings("unchecked")
  public static FragmentDailyCampaignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Attaches the inflated view to root only when attachToRoot is true; the result's generic cast
    // is unchecked, which is why the warning is suppressed.
    return ViewDataBinding.<FragmentDailyCampaignBinding>inflateInternal(inflater, R.layout.fragment_daily_campaign, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDailyCampaignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)} with default component
   */
  @Deprecated
  @NonNull
  @SuppressWarnings("unchecked")
  public static FragmentDailyCampaignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the returned root is detached and has no layout parameters
    // from a container.
    return ViewDataBinding.<FragmentDailyCampaignBinding>inflateInternal(inflater, R.layout.fragment_daily_campaign, null, false, component);
  }

  public static FragmentDailyCampaignBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)} with default component
   */
  @Deprecated
  public static FragmentDailyCampaignBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from fragment_daily_campaign; for a view of another layout the cast
    // to this type fails.
    return (FragmentDailyCampaignBinding)bind(component, view, R.layout.fragment_daily_campaign);
  }
}
