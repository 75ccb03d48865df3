/*
 * Binds fragment_present_list, whose RelativeLayout root contains a ListView and a LinearLayout.
 * bind searches under the root for those two children and fails fast with the id of the first one
 * it cannot find. transparentArea is not looked up; it is the root view itself.
 */
package jp.co.fenvelin.android.bpnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.bpnote.R;

public final class FragmentPresentListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView list;

  @NonNull
  public final LinearLayout presentList;

  /**
   * This is the same object that getRoot() returns, so changes made through one show on the other.
   */
  @NonNull
  public final RelativeLayout transparentArea;

  private FragmentPresentListBinding(@NonNull RelativeLayout rootView, @NonNull ListView list,
      @NonNull LinearLayout presentList, @NonNull RelativeLayout transparentArea) {
    this.rootView = rootView;
    this.list = list;
    this.presentList = presentList;
    this.transparentArea = transparentArea;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPresentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPresentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters. Attaching happens below so that bind gets the
    // layout's own root.
    View root = inflater.inflate(R.layout.fragment_present_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPresentListBinding bind(@NonNull View rootView) {
    int id;
    // When a lookup breaks out, id keeps the last id tried. For example, a missing present_list
    // leaves id at R.id.present_list, and the message names that resource.
    missingId: {
      id = R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.present_list;
      LinearLayout presentList = ViewBindings.findChildViewById(rootView, id);
      if (presentList == null) {
        break missingId;
      }

      // The root is cast directly with no lookup, so this field can never be reported missing.
      RelativeLayout transparentArea = (RelativeLayout) rootView;

      return new FragmentPresentListBinding((RelativeLayout) rootView, list, presentList,
          transparentArea);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
