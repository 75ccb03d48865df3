/*
 * Binds the view_check layout, exposing a RadioButton and two text views, title and value, under a
 * LinearLayout root. inflate builds the tree and calls bind. bind finds the three children in
 * order and either constructs the binding or throws for the first missing ID.
 */
package jp.co.fenvelin.android.bpnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.bpnote.R;

public final class ViewCheckBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView value;

  private ViewCheckBinding(@NonNull LinearLayout rootView, @NonNull RadioButton icon,
      @NonNull TextView title, @NonNull TextView value) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCheckBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns this layout's root. Attaching happens
    // afterwards, and only when requested.
    View root = inflater.inflate(R.layout.view_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCheckBinding bind(@NonNull View rootView) {
    int id;
    // The id variable tracks the current lookup. A break leaves it naming the absent view: icon if
    // the first lookup fails, value if only the last does.
    missingId: {
      id = R.id.icon;
      // The view under R.id.icon must be a RadioButton or subclass. Another view type makes the
      // lookup's implicit cast throw ClassCastException.
      RadioButton icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // Reached only when all three children were found. The root must be a LinearLayout for the
      // cast to succeed.
      return new ViewCheckBinding((LinearLayout) rootView, icon, title, value);
    }
    // The exception message carries the missing view's resource name, not its numeric ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
