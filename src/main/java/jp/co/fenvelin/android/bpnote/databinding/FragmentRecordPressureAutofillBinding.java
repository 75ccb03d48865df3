/*
 * Binds fragment_record_pressure_autofill, whose ConstraintLayout root holds a divider, a feedback
 * text and two buttons. bind uses the root itself as autofillView, then looks up the four children
 * by id in a fixed order. The first missing child stops the search and is named in a
 * NullPointerException. inflate only creates the view tree and passes it to bind, so both paths
 * run the same checks.
 */
package jp.co.fenvelin.android.bpnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.bpnote.R;

public final class FragmentRecordPressureAutofillBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as the private root, so this field and getRoot() are interchangeable.
   */
  @NonNull
  public final ConstraintLayout autofillView;

  /**
   * Typed as plain View, so any view class under divider2 is accepted.
   */
  @NonNull
  public final View divider2;

  @NonNull
  public final TextView feedbackMessage;

  @NonNull
  public final Button infoBtn;

  @NonNull
  public final Button readFromCameraBtn;

  private FragmentRecordPressureAutofillBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout autofillView, @NonNull View divider2,
      @NonNull TextView feedbackMessage, @NonNull Button infoBtn,
      @NonNull Button readFromCameraBtn) {
    this.rootView = rootView;
    this.autofillView = autofillView;
    this.divider2 = divider2;
    this.feedbackMessage = feedbackMessage;
    this.infoBtn = infoBtn;
    this.readFromCameraBtn = readFromCameraBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecordPressureAutofillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecordPressureAutofillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view, so bind receives the layout root rather than the
    // parent. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_record_pressure_autofill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecordPressureAutofillBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken without a lookup, so it can never reach the error path. The cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout autofillView = (ConstraintLayout) rootView;

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.feedbackMessage;
      TextView feedbackMessage = ViewBindings.findChildViewById(rootView, id);
      if (feedbackMessage == null) {
        break missingId;
      }

      id = R.id.infoBtn;
      Button infoBtn = ViewBindings.findChildViewById(rootView, id);
      if (infoBtn == null) {
        break missingId;
      }

      id = R.id.readFromCameraBtn;
      Button readFromCameraBtn = ViewBindings.findChildViewById(rootView, id);
      if (readFromCameraBtn == null) {
        break missingId;
      }

      return new FragmentRecordPressureAutofillBinding((ConstraintLayout) rootView, autofillView,
          divider2, feedbackMessage, infoBtn, readFromCameraBtn);
    }
    // For example, a layout without infoBtn leaves id at R.id.infoBtn after divider2 and
    // feedbackMessage were found, and the message names infoBtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
