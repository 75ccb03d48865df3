/*
 * Binds the view_numerical_record_banner layout: a FrameLayout root, an inner FrameLayout with id
 * numerical_record_banner and an ImageView with id numerical_record_banner_image. inflate creates
 * the tree detached and adds it to a parent only when attachToParent is true, then calls bind.
 * bind looks the two views up by id under the root in that order. It returns a binding only when
 * both exist, and otherwise throws a NullPointerException naming the first one missing.
 */
package jp.co.fenvelin.android.bpnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.bpnote.R;

public final class ViewNumericalRecordBannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout numericalRecordBanner;

  @NonNull
  public final ImageView numericalRecordBannerImage;

  private ViewNumericalRecordBannerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout numericalRecordBanner, @NonNull ImageView numericalRecordBannerImage) {
    this.rootView = rootView;
    this.numericalRecordBanner = numericalRecordBanner;
    this.numericalRecordBannerImage = numericalRecordBannerImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNumericalRecordBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNumericalRecordBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs the layout parameters at this step; attaching is done separately with
    // addView, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_numerical_record_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNumericalRecordBannerBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump to the error path with id still set to the id
    // that was not found.
    missingId: {
      id = R.id.numerical_record_banner;
      FrameLayout numericalRecordBanner = ViewBindings.findChildViewById(rootView, id);
      if (numericalRecordBanner == null) {
        break missingId;
      }

      id = R.id.numerical_record_banner_image;
      // For example, if the banner frame exists but the image does not, id is
      // numerical_record_banner_image when the block is left, and the message names it.
      ImageView numericalRecordBannerImage = ViewBindings.findChildViewById(rootView, id);
      if (numericalRecordBannerImage == null) {
        break missingId;
      }

      // Casting the root to FrameLayout assumes that type is the layout's top element; any other
      // root type throws ClassCastException.
      return new ViewNumericalRecordBannerBinding((FrameLayout) rootView, numericalRecordBanner,
          numericalRecordBannerImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName converts the id into its full resource name, which is appended to the
    // exception message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
