/*
 * Binds the sub_cell layout, whose RelativeLayout root holds four required image views and one
 * text view, exposed as typed fields. inflate creates the view and delegates to bind. bind checks
 * the five IDs in order and throws for the first that is absent, so every binding it returns has
 * all fields set.
 */
package jp.co.fenvelin.android.bpnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.bpnote.R;

public final class SubCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView kusuri;

  @NonNull
  public final ImageView morning;

  @NonNull
  public final ImageView night;

  @NonNull
  public final TextView text;

  @NonNull
  public final ImageView tsuin;

  private SubCellBinding(@NonNull RelativeLayout rootView, @NonNull ImageView kusuri,
      @NonNull ImageView morning, @NonNull ImageView night, @NonNull TextView text,
      @NonNull ImageView tsuin) {
    this.rootView = rootView;
    this.kusuri = kusuri;
    this.morning = morning;
    this.night = night;
    this.text = text;
    this.tsuin = tsuin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Neither a parent nor attachment is given. The caller decides where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns this layout's root. When
    // attachToParent is true, the code attaches it by hand and parent must be non-null.
    View root = inflater.inflate(R.layout.sub_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubCellBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of the labelled block skips the constructor and leaves id set to the failing
    // ID. For example, if tsuin is absent, the four earlier lookups succeed and id ends as
    // R.id.tsuin.
    missingId: {
      id = R.id.kusuri;
      ImageView kusuri = ViewBindings.findChildViewById(rootView, id);
      if (kusuri == null) {
        break missingId;
      }

      id = R.id.morning;
      ImageView morning = ViewBindings.findChildViewById(rootView, id);
      if (morning == null) {
        break missingId;
      }

      id = R.id.night;
      ImageView night = ViewBindings.findChildViewById(rootView, id);
      if (night == null) {
        break missingId;
      }

      id = R.id.text;
      // The view under R.id.text must be a TextView or subclass, or the generic lookup's cast
      // throws ClassCastException.
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.tsuin;
      ImageView tsuin = ViewBindings.findChildViewById(rootView, id);
      if (tsuin == null) {
        break missingId;
      }

      // The unchecked cast requires the root to be a RelativeLayout.
      return new SubCellBinding((RelativeLayout) rootView, kusuri, morning, night, text, tsuin);
    }
    // The numeric ID becomes its resource name so the message points to the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
