/*
 * Holds direct references to the four child views of fragment_graph_base_data, whose root is a
 * LinearLayout. Both inflate overloads end in bind. bind looks up each child by id in a fixed
 * order. It either builds the object with all four views or throws, naming the first id it did not
 * find. A constructed binding therefore never holds a null view.
 */
package jp.co.fenvelin.android.bpnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.bpnote.R;

public final class FragmentGraphBaseDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btAnother;

  @NonNull
  public final ImageView btRotate;

  @NonNull
  public final LinearLayout frameAdvice;

  @NonNull
  public final LinearLayout surfaceView;

  private FragmentGraphBaseDataBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btAnother, @NonNull ImageView btRotate,
      @NonNull LinearLayout frameAdvice, @NonNull LinearLayout surfaceView) {
    this.rootView = rootView;
    this.btAnother = btAnother;
    this.btRotate = btRotate;
    this.frameAdvice = frameAdvice;
    this.surfaceView = surfaceView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGraphBaseDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGraphBaseDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that the parent supplies only layout params. Attaching
    // is done here by addView. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_graph_base_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGraphBaseDataBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so a break out of the labelled block leaves id at the view
    // that was not found. For example, if bt_rotate is absent, bt_another succeeded and the
    // message reports bt_rotate.
    int id;
    missingId: {
      id = R.id.bt_another;
      ImageView btAnother = ViewBindings.findChildViewById(rootView, id);
      if (btAnother == null) {
        break missingId;
      }

      id = R.id.bt_rotate;
      ImageView btRotate = ViewBindings.findChildViewById(rootView, id);
      if (btRotate == null) {
        break missingId;
      }

      id = R.id.frame_advice;
      LinearLayout frameAdvice = ViewBindings.findChildViewById(rootView, id);
      if (frameAdvice == null) {
        break missingId;
      }

      id = R.id.surfaceView;
      LinearLayout surfaceView = ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      // The root cast assumes the layout root is a LinearLayout. Any other root type throws
      // ClassCastException here instead of the missing-id error.
      return new FragmentGraphBaseDataBinding((LinearLayout) rootView, btAnother, btRotate,
          frameAdvice, surfaceView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
