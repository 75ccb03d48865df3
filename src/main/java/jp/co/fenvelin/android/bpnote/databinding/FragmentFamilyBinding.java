/*
 * Binds the back and edit buttons and the list of the fragment_family layout through plain view
 * lookups. inflate creates the view tree detached, adds it to parent only on request, and then
 * calls bind. bind checks back, edit and list in that order under the root. It returns a binding
 * only when all three exist, and otherwise throws a NullPointerException naming the first one
 * missing. getRoot returns the root as a LinearLayout.
 */
package jp.co.fenvelin.android.bpnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.bpnote.R;

public final class FragmentFamilyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button back;

  @NonNull
  public final Button edit;

  @NonNull
  public final ListView list;

  private FragmentFamilyBinding(@NonNull LinearLayout rootView, @NonNull Button back,
      @NonNull Button edit, @NonNull ListView list) {
    this.rootView = rootView;
    this.back = back;
    this.edit = edit;
    this.list = list;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFamilyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFamilyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here; when attachToParent is true the view is
    // added afterwards with addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_family, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFamilyBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as an early exit: every missing view breaks out with id set to the id
    // that was being looked up.
    missingId: {
      id = R.id.back;
      Button back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.edit;
      Button edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.list;
      // For example, if back and edit exist but list does not, id ends as R.id.list and the
      // exception names that resource.
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a LinearLayout.
      return new FragmentFamilyBinding((LinearLayout) rootView, back, edit, list);
    }
    // Converts the failing id to its resource name so the exception text names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
