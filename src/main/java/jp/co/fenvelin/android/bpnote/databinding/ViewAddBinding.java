/*
 * Binds the view_add layout, which exposes no child views, so the binding holds only its
 * LinearLayout root. The inflate overloads create the view, optionally attach it, and pass it to
 * bind, which checks for null and wraps the root.
 */
package jp.co.fenvelin.android.bpnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import jp.co.fenvelin.android.bpnote.R;

public final class ViewAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewAddBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAddBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is returned unattached, with no container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached and then added by hand. A null parent with attachToParent true makes
    // addView throw.
    View root = inflater.inflate(R.layout.view_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAddBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, this is the only check. Without it, a null root would pass
    // the cast, since casting null never throws, and be stored in a binding annotated non-null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewAddBinding((LinearLayout) rootView);
  }
}
