/*
 * Binds the dialog_google_fit layout, whose FrameLayout root holds a close button and a download
 * text view. The inflate methods create the root and then call bind. bind finds both views by id,
 * in that order, and throws a NullPointerException naming the first one it cannot find, so a
 * returned binding always holds two non-null views.
 */
package jp.co.fenvelin.android.bpnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.bpnote.R;

public final class DialogGoogleFitBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button close;

  @NonNull
  public final TextView download;

  private DialogGoogleFitBinding(@NonNull FrameLayout rootView, @NonNull Button close,
      @NonNull TextView download) {
    this.rootView = rootView;
    this.close = close;
    this.download = download;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGoogleFitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGoogleFitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only for layout parameters and receives the root itself; attaching happens
    // below, so with attachToParent true a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_google_fit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGoogleFitBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is not found.
    int id;
    missingId: {
      id = R.id.close;
      Button close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.download;
      TextView download = ViewBindings.findChildViewById(rootView, id);
      if (download == null) {
        break missingId;
      }

      // Requires the root to be a FrameLayout; any other type throws ClassCastException here,
      // after both lookups succeed.
      return new DialogGoogleFitBinding((FrameLayout) rootView, close, download);
    }
    // For example, if neither view exists, the message names close, because it is looked up first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
