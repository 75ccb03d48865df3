/*
 * Finds the eight views of R.layout.fragment_regist without data binding. inflate builds the
 * layout and hands it to bind, which looks up each required child by id and builds a holder of
 * final references, or throws if any child is absent. There are no variables, dirty flags or
 * rebind passes.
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
import jp.co.fenvelin.android.bpnote.view.LabelView;
import jp.co.fenvelin.android.bpnote.view.TransferView;

@SuppressWarnings("unused")
public final class FragmentRegistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button back;

  @NonNull
  public final LabelView birthday;

  @NonNull
  public final TransferView mokuhyou;

  @NonNull
  public final LabelView name;

  @NonNull
  public final Button save;

  @NonNull
  public final LabelView sex;

  @NonNull
  public final TextView title;

  /**
   * Private so instances come only from bind, which has confirmed every view is present.
   */
  private FragmentRegistBinding(@NonNull LinearLayout rootView, @NonNull Button back,
      @NonNull LabelView birthday, @NonNull TransferView mokuhyou, @NonNull LabelView name,
      @NonNull Button save, @NonNull LabelView sex, @NonNull TextView title) {
    this.rootView = rootView;
    this.back = back;
    this.birthday = birthday;
    this.mokuhyou = mokuhyou;
    this.name = name;
    this.save = save;
    this.sex = sex;
    this.title = title;
  }

  /**
   * Narrows ViewBinding's View return type to the LinearLayout root.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the root gets layout params from parent without being
    // added; the add happens below.
    View root = inflater.inflate(R.layout.fragment_regist, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegistBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of this block with id still holding the missing view's id, and
    // the return inside is reached only when all seven views are found. If name is missing, for
    // example, id is R.id.name after back, birthday and mokuhyou were found.
    missingId: {
      id = R.id.back;
      Button back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.birthday;
      LabelView birthday = ViewBindings.findChildViewById(rootView, id);
      if (birthday == null) {
        break missingId;
      }

      id = R.id.mokuhyou;
      TransferView mokuhyou = ViewBindings.findChildViewById(rootView, id);
      if (mokuhyou == null) {
        break missingId;
      }

      id = R.id.name;
      LabelView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.save;
      Button save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.sex;
      LabelView sex = ViewBindings.findChildViewById(rootView, id);
      if (sex == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout, as inflate provides; binding any other view
      // type throws ClassCastException here.
      return new FragmentRegistBinding((LinearLayout) rootView, back, birthday, mokuhyou, name,
          save, sex, title);
    }
    // getResourceName turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
