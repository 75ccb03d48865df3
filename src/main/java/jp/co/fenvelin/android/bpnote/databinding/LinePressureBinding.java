/*
 * Binds the line_pressure layout, exposing two LinearLayout sections, two images and four text
 * views of a row as typed fields. inflate creates the tree and passes it to bind. bind checks the
 * eight children in declaration order and stops at the first one that is absent, reporting its
 * resource name in a NullPointerException. Once built, the binding only hands out the same view
 * references and holds no other state.
 */
package jp.co.fenvelin.android.bpnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.bpnote.R;

public final class LinePressureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llAdd;

  @NonNull
  public final LinearLayout llData;

  @NonNull
  public final ImageView rowImageM;

  @NonNull
  public final ImageView rowImageN;

  @NonNull
  public final TextView rowText0;

  @NonNull
  public final TextView rowText1;

  @NonNull
  public final TextView rowText2;

  @NonNull
  public final TextView rowText3;

  private LinePressureBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llAdd,
      @NonNull LinearLayout llData, @NonNull ImageView rowImageM, @NonNull ImageView rowImageN,
      @NonNull TextView rowText0, @NonNull TextView rowText1, @NonNull TextView rowText2,
      @NonNull TextView rowText3) {
    this.rootView = rootView;
    this.llAdd = llAdd;
    this.llData = llData;
    this.rowImageM = rowImageM;
    this.rowImageN = rowImageN;
    this.rowText0 = rowText0;
    this.rowText1 = rowText1;
    this.rowText2 = rowText2;
    this.rowText3 = rowText3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinePressureBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere. The caller must add getRoot() to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinePressureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the root manually keeps the return value as
    // this layout's root rather than the parent. When attachToParent is true, parent must not be
    // null.
    View root = inflater.inflate(R.layout.line_pressure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinePressureBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any missing view jump straight to the error path. The id variable
    // records which lookup ran last. For example, if ll_data is absent, id is R.id.ll_data when
    // the break happens.
    missingId: {
      id = R.id.ll_add;
      LinearLayout llAdd = ViewBindings.findChildViewById(rootView, id);
      if (llAdd == null) {
        break missingId;
      }

      id = R.id.ll_data;
      LinearLayout llData = ViewBindings.findChildViewById(rootView, id);
      if (llData == null) {
        break missingId;
      }

      id = R.id.row_image_m;
      // findChildViewById is generic. If the view under this ID is not an ImageView, the implicit
      // cast fails with ClassCastException rather than returning null.
      ImageView rowImageM = ViewBindings.findChildViewById(rootView, id);
      if (rowImageM == null) {
        break missingId;
      }

      id = R.id.row_image_n;
      ImageView rowImageN = ViewBindings.findChildViewById(rootView, id);
      if (rowImageN == null) {
        break missingId;
      }

      id = R.id.row_text0;
      TextView rowText0 = ViewBindings.findChildViewById(rootView, id);
      if (rowText0 == null) {
        break missingId;
      }

      id = R.id.row_text1;
      TextView rowText1 = ViewBindings.findChildViewById(rootView, id);
      if (rowText1 == null) {
        break missingId;
      }

      id = R.id.row_text2;
      TextView rowText2 = ViewBindings.findChildViewById(rootView, id);
      if (rowText2 == null) {
        break missingId;
      }

      id = R.id.row_text3;
      TextView rowText3 = ViewBindings.findChildViewById(rootView, id);
      if (rowText3 == null) {
        break missingId;
      }

      // The constructor runs only after all eight views were found. The root cast assumes the
      // layout's top element is a LinearLayout.
      return new LinePressureBinding((LinearLayout) rootView, llAdd, llData, rowImageM, rowImageN,
          rowText0, rowText1, rowText2, rowText3);
    }
    // The message carries the resource name of the first missing ID, not every missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
