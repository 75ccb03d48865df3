/*
 * Looks up the back button and image in the fragment_daily_stretch layout, without any data
 * binding. inflate loads the layout detached and hands its root to bind. bind searches under that
 * root by id and builds the binding only when both views are found, and otherwise throws with the
 * missing view's resource name. The layout's root must be a LinearLayout, because getRoot returns
 * it as one.
 */
package jp.co.fenvelin.android.bpnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.bpnote.R;

public final class FragmentDailyStretchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button back;

  @NonNull
  public final ImageView image;

  private FragmentDailyStretchBinding(@NonNull LinearLayout rootView, @NonNull Button back,
      @NonNull ImageView image) {
    this.rootView = rootView;
    this.back = back;
    this.image = image;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDailyStretchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDailyStretchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the layout's own root for bind, while parent still
    // supplies layout parameters; attaching is done by hand, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_daily_stretch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDailyStretchBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves the block with id still holding the id that was missing, so the
    // message names the first view not found.
    missingId: {
      id = R.id.back;
      Button back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Reached only when every view was found; the cast throws ClassCastException if the root is
      // not a LinearLayout.
      return new FragmentDailyStretchBinding((LinearLayout) rootView, back, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the numeric id into its resource name for the exception text.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
