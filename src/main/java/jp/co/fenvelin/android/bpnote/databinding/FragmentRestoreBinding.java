/*
 * Ties the restore screen's layout to typed fields: a code field, a pass field, header and text
 * views, under a ConstraintLayout root. inflate builds the tree from R.layout.fragment_restore and
 * passes it to bind, which looks up each of the seven children in order. bind returns an instance
 * only when all seven are found; otherwise it throws a NullPointerException naming the first
 * missing id.
 */
package jp.co.fenvelin.android.bpnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.bpnote.R;

public final class FragmentRestoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText code;

  @NonNull
  public final TextView descriptionSupport;

  @NonNull
  public final FrameLayout header;

  @NonNull
  public final TextView navCenter;

  @NonNull
  public final EditText pass;

  @NonNull
  public final TextView restore;

  @NonNull
  public final TextView support;

  /**
   * Reached only from bind after all seven lookups succeeded, so no field is ever null.
   */
  private FragmentRestoreBinding(@NonNull ConstraintLayout rootView, @NonNull EditText code,
      @NonNull TextView descriptionSupport, @NonNull FrameLayout header,
      @NonNull TextView navCenter, @NonNull EditText pass, @NonNull TextView restore,
      @NonNull TextView support) {
    this.rootView = rootView;
    this.code = code;
    this.descriptionSupport = descriptionSupport;
    this.header = header;
    this.navCenter = navCenter;
    this.pass = pass;
    this.restore = restore;
    this.support = support;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRestoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRestoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the layout root itself is bound; addView attaches it afterwards,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_restore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRestoreBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id last looked up, so a break here leaves the first missing view's id
    // for the message below.
    missingId: {
      id = R.id.code;
      EditText code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.description_support;
      TextView descriptionSupport = ViewBindings.findChildViewById(rootView, id);
      if (descriptionSupport == null) {
        break missingId;
      }

      id = R.id.header;
      FrameLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.nav_center;
      TextView navCenter = ViewBindings.findChildViewById(rootView, id);
      if (navCenter == null) {
        break missingId;
      }

      id = R.id.pass;
      EditText pass = ViewBindings.findChildViewById(rootView, id);
      if (pass == null) {
        break missingId;
      }

      id = R.id.restore;
      TextView restore = ViewBindings.findChildViewById(rootView, id);
      if (restore == null) {
        break missingId;
      }

      id = R.id.support;
      TextView support = ViewBindings.findChildViewById(rootView, id);
      if (support == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a ConstraintLayout.
      return new FragmentRestoreBinding((ConstraintLayout) rootView, code, descriptionSupport,
          header, navCenter, pass, restore, support);
    }
    // Converts the id to its resource name, e.g. "jp.co.fenvelin.android.bpnote:id/pass", for the
    // error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
