/*
 * Gives typed access to the back button and connect switch of the fragment_setting_google_fit
 * layout. inflate builds the view tree and calls bind, which looks up both views by ID in order.
 * bind throws naming the first view that is absent, and otherwise wraps both views with the root
 * in a new instance.
 */
package jp.co.fenvelin.android.bpnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.bpnote.R;

public final class FragmentSettingGoogleFitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button back;

  @NonNull
  public final SwitchCompat googleFitConnect;

  private FragmentSettingGoogleFitBinding(@NonNull LinearLayout rootView, @NonNull Button back,
      @NonNull SwitchCompat googleFitConnect) {
    this.rootView = rootView;
    this.back = back;
    this.googleFitConnect = googleFitConnect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingGoogleFitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingGoogleFitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation, so a true attachToParent requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_setting_google_fit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingGoogleFitBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    // When a lookup fails, id still holds that view's ID, so the message after the block names
    // exactly it. back is checked before googleFitConnect, so if both are missing, back is the one
    // reported.
    missingId: {
      id = R.id.back;
      Button back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.google_fit_connect;
      SwitchCompat googleFitConnect = ViewBindings.findChildViewById(rootView, id);
      if (googleFitConnect == null) {
        break missingId;
      }

      // This cast succeeds only when the layout's root is a LinearLayout.
      return new FragmentSettingGoogleFitBinding((LinearLayout) rootView, back, googleFitConnect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
