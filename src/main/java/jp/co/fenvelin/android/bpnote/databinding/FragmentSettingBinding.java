/*
 * Gives typed access to the views of the fragment_setting layout, so callers need not look each
 * one up again. Either inflate overload builds the view tree and passes it to bind. bind looks up
 * each required child by ID and stops at the first one missing, throwing with its name. Otherwise
 * it hands the root and all found views to the private constructor. The fields are final and set
 * only there, so a binding always refers to the single view tree it was built from.
 */
package jp.co.fenvelin.android.bpnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.bpnote.R;
import jp.co.fenvelin.android.bpnote.view.TransferView;

public final class FragmentSettingBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot. bind casts the root to LinearLayout, so a layout
   * whose top element is another type fails at that cast and no binding is built.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TransferView alert;

  @NonNull
  public final TransferView backup;

  @NonNull
  public final View border;

  @NonNull
  public final TransferView family;

  @NonNull
  public final TransferView googleFit;

  @NonNull
  public final TransferView graph01;

  /**
   * graph02 is the only switch here; every other reference except border and llBackup is a
   * TransferView.
   */
  @NonNull
  public final SwitchCompat graph02;

  @NonNull
  public final TransferView guide;

  @NonNull
  public final LinearLayout llBackup;

  @NonNull
  public final TransferView policy;

  @NonNull
  public final TransferView privacy;

  @NonNull
  public final TransferView question;

  @NonNull
  public final TransferView toDoctor;

  @NonNull
  public final TransferView yokuaruQ;

  private FragmentSettingBinding(@NonNull LinearLayout rootView, @NonNull TransferView alert,
      @NonNull TransferView backup, @NonNull View border, @NonNull TransferView family,
      @NonNull TransferView googleFit, @NonNull TransferView graph01, @NonNull SwitchCompat graph02,
      @NonNull TransferView guide, @NonNull LinearLayout llBackup, @NonNull TransferView policy,
      @NonNull TransferView privacy, @NonNull TransferView question, @NonNull TransferView toDoctor,
      @NonNull TransferView yokuaruQ) {
    this.rootView = rootView;
    this.alert = alert;
    this.backup = backup;
    this.border = border;
    this.family = family;
    this.googleFit = googleFit;
    this.graph01 = graph01;
    this.graph02 = graph02;
    this.guide = guide;
    this.llBackup = llBackup;
    this.policy = policy;
    this.privacy = privacy;
    this.question = question;
    this.toDoctor = toDoctor;
    this.yokuaruQ = yokuaruQ;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching and attaches by hand below, while a given parent
    // still supplies the root's layout params. A true attachToParent therefore needs a non-null
    // parent, because addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    // With the labeled block, any failed lookup jumps with break to the single error path after
    // it, and the success path returns from inside the block. Code after the block runs only when
    // a view is missing.
    missingId: {
      id = R.id.alert;
      TransferView alert = ViewBindings.findChildViewById(rootView, id);
      if (alert == null) {
        break missingId;
      }

      id = R.id.backup;
      TransferView backup = ViewBindings.findChildViewById(rootView, id);
      if (backup == null) {
        break missingId;
      }

      id = R.id.border;
      View border = ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
        break missingId;
      }

      id = R.id.family;
      TransferView family = ViewBindings.findChildViewById(rootView, id);
      if (family == null) {
        break missingId;
      }

      id = R.id.google_fit;
      TransferView googleFit = ViewBindings.findChildViewById(rootView, id);
      if (googleFit == null) {
        break missingId;
      }

      id = R.id.graph01;
      TransferView graph01 = ViewBindings.findChildViewById(rootView, id);
      if (graph01 == null) {
        break missingId;
      }

      id = R.id.graph02;
      SwitchCompat graph02 = ViewBindings.findChildViewById(rootView, id);
      if (graph02 == null) {
        break missingId;
      }

      id = R.id.guide;
      TransferView guide = ViewBindings.findChildViewById(rootView, id);
      if (guide == null) {
        break missingId;
      }

      id = R.id.ll_backup;
      LinearLayout llBackup = ViewBindings.findChildViewById(rootView, id);
      if (llBackup == null) {
        break missingId;
      }

      id = R.id.policy;
      TransferView policy = ViewBindings.findChildViewById(rootView, id);
      if (policy == null) {
        break missingId;
      }

      id = R.id.privacy;
      TransferView privacy = ViewBindings.findChildViewById(rootView, id);
      if (privacy == null) {
        break missingId;
      }

      id = R.id.question;
      TransferView question = ViewBindings.findChildViewById(rootView, id);
      if (question == null) {
        break missingId;
      }

      id = R.id.toDoctor;
      TransferView toDoctor = ViewBindings.findChildViewById(rootView, id);
      if (toDoctor == null) {
        break missingId;
      }

      id = R.id.yokuaru_q;
      TransferView yokuaruQ = ViewBindings.findChildViewById(rootView, id);
      if (yokuaruQ == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null, so each argument meets its NonNull
      // annotation.
      return new FragmentSettingBinding((LinearLayout) rootView, alert, backup, border, family,
          googleFit, graph01, graph02, guide, llBackup, policy, privacy, question, toDoctor,
          yokuaruQ);
    }
    // getResourceName turns the numeric id into a name of the form package:type/entry, so an
    // absent yokuaru_q view is reported by that name rather than a number. Only the first missing
    // view in lookup order is named, because the block stops at it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
