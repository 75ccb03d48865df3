/*
 * Gives typed access to the back button, campaign image, fail title and fail body of the
 * fragment_campaign_fail layout, and holds the DailyCampaignViewModel bound to it. A concrete
 * subclass supplies the views through the protected constructor and implements setViewModel.
 * Callers get instances from the static inflate and bind factories. The overloads without a
 * component argument pass DataBindingUtil.getDefaultComponent() to their component-taking twins,
 * which give the layout id to ViewDataBinding.inflateInternal or ViewDataBinding.bind.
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
public abstract class FragmentCampaignFailBinding extends ViewDataBinding {
  @NonNull
  public final Button back;

  @NonNull
  public final ImageView campaignImage;

  @NonNull
  public final TextView failBody;

  @NonNull
  public final TextView failTitle;

  /**
   * Stays null until a subclass's setViewModel stores a value, and getViewModel only returns it,
   * so callers must handle null.
   */
  @Bindable
  protected DailyCampaignViewModel mViewModel;

  protected FragmentCampaignFailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button back, ImageView campaignImage, TextView failBody, TextView failTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.campaignImage = campaignImage;
    this.failBody = failBody;
    this.failTitle = failTitle;
  }

  public abstract void setViewModel(@Nullable DailyCampaignViewModel viewModel);

  @Nullable
  public DailyCampaignViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentCampaignFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)} with default component
   */
  @Deprecated
  @NonNull
  @SuppressWarnings("unchecked")
  public static FragmentCampaignFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout into root, attaching it only when attachToRoot is true, and returns the
    // binding for it; the cast to this type is unchecked, hence the suppression.
    return ViewDataBinding.<FragmentCampaignFailBinding>inflateInternal(inflater, R.layout.fragment_campaign_fail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCampaignFailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)} with default component
   */
  @Deprecated
  @NonNull
  @SuppressWarnings("unchecked")
  public static FragmentCampaignFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false leave the inflated view unattached, and no parent layout parameters
    // are applied to it.
    return ViewDataBinding.<FragmentCampaignFailBinding>inflateInternal(inflater, R.layout.fragment_campaign_fail, null, false, component);
  }

  public static FragmentCampaignFailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)} with default component
   */
  @Deprecated
  public static FragmentCampaignFailBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited bind finds the binding for this layout id on a view that is already inflated;
    // the cast assumes the view came from fragment_campaign_fail.
    return (FragmentCampaignFailBinding)bind(component, view, R.layout.fragment_campaign_fail);
  }
}
