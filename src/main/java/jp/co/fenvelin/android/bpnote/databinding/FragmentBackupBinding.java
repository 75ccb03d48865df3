/*
 * Holds references to the views of the fragment_backup layout under a LinearLayout root. These are
 * a back button and six text views for code, pass, expiry date, two steps and support. inflate
 * builds the tree without attaching it, adds it to the parent if asked, and then calls bind. bind
 * finds each of the seven children by id in a fixed order. It builds the binding only when all
 * seven exist, and otherwise throws a NullPointerException carrying the missing view's resource
 * name.
 */
package jp.co.fenvelin.android.bpnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.bpnote.R;

/**
 * Only bind creates instances, because the constructor is private, so every public field is
 * non-null.
 */
public final class FragmentBackupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button back;

  @NonNull
  public final TextView code;

  @NonNull
  public final TextView expireDate;

  @NonNull
  public final TextView pass;

  @NonNull
  public final TextView step1;

  @NonNull
  public final TextView step2;

  @NonNull
  public final TextView support;

  private FragmentBackupBinding(@NonNull LinearLayout rootView, @NonNull Button back,
      @NonNull TextView code, @NonNull TextView expireDate, @NonNull TextView pass,
      @NonNull TextView step1, @NonNull TextView step2, @NonNull TextView support) {
    this.rootView = rootView;
    this.back = back;
    this.code = code;
    this.expireDate = expireDate;
    this.pass = pass;
    this.step1 = step1;
    this.step2 = step2;
    this.support = support;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBackupBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_backup, parent, false);
    // The root is added here rather than during inflation, so bind always receives the layout root
    // and not the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBackupBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so on a break it names the failing view. For example, with
    // back and code present but expire_date missing, the search stops at the third check and the
    // message names expire_date.
    missingId: {
      id = R.id.back;
      Button back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.code;
      TextView code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.expire_date;
      TextView expireDate = ViewBindings.findChildViewById(rootView, id);
      if (expireDate == null) {
        break missingId;
      }

      id = R.id.pass;
      TextView pass = ViewBindings.findChildViewById(rootView, id);
      if (pass == null) {
        break missingId;
      }

      id = R.id.step1;
      TextView step1 = ViewBindings.findChildViewById(rootView, id);
      if (step1 == null) {
        break missingId;
      }

      id = R.id.step2;
      TextView step2 = ViewBindings.findChildViewById(rootView, id);
      if (step2 == null) {
        break missingId;
      }

      id = R.id.support;
      TextView support = ViewBindings.findChildViewById(rootView, id);
      if (support == null) {
        break missingId;
      }

      // The cast requires the top element of the layout to be a LinearLayout.
      return new FragmentBackupBinding((LinearLayout) rootView, back, code, expireDate, pass,
          step1, step2, support);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
