/*
 * Wraps one row of a graph choice list: a RadioButton and a name TextView under a RelativeLayout
 * root. inflate creates the row and passes its root to bind, which rejects a layout that lacks
 * either child.
 */
package jp.co.fenvelin.android.bpnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.bpnote.R;

public final class GraphSelectItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RadioButton graphCheck;

  @NonNull
  public final TextView graphName;

  private GraphSelectItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RadioButton graphCheck, @NonNull TextView graphName) {
    this.rootView = rootView;
    this.graphCheck = graphCheck;
    this.graphName = graphName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GraphSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GraphSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated detached and added to the parent only on request; a null parent with
    // attachToParent true throws.
    View root = inflater.inflate(R.layout.graph_select_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GraphSelectItemBinding bind(@NonNull View rootView) {
    int id;
    // The check runs in order, graph_check then graph_name, and id keeps the one currently looked
    // up, so the error names the first missing view.
    missingId: {
      id = R.id.graph_check;
      RadioButton graphCheck = ViewBindings.findChildViewById(rootView, id);
      if (graphCheck == null) {
        break missingId;
      }

      id = R.id.graph_name;
      TextView graphName = ViewBindings.findChildViewById(rootView, id);
      if (graphName == null) {
        break missingId;
      }

      // The cast requires the row root to be a RelativeLayout.
      return new GraphSelectItemBinding((RelativeLayout) rootView, graphCheck, graphName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
