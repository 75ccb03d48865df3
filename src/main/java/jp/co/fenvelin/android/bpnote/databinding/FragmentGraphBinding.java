/*
 * Binds the fragment_graph layout: a LinearLayout root plus eight child views. These include a
 * FrameLayout named canvas, two Buttons, a Spinner, an ImageView and several TextViews. Both
 * inflate overloads inflate without attaching and then call bind. bind finds each view by id in
 * declaration order and stops at the first missing one. The constructor is private, so an instance
 * exists only after every lookup has succeeded.
 */
package jp.co.fenvelin.android.bpnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.bpnote.R;

public final class FragmentGraphBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btAnother;

  @NonNull
  public final FrameLayout canvas;

  @NonNull
  public final TextView graphTerm;

  @NonNull
  public final TextView header;

  @NonNull
  public final Button left;

  @NonNull
  public final Button right;

  @NonNull
  public final Spinner term;

  @NonNull
  public final TextView uname;

  private FragmentGraphBinding(@NonNull LinearLayout rootView, @NonNull ImageView btAnother,
      @NonNull FrameLayout canvas, @NonNull TextView graphTerm, @NonNull TextView header,
      @NonNull Button left, @NonNull Button right, @NonNull Spinner term, @NonNull TextView uname) {
    this.rootView = rootView;
    this.btAnother = btAnother;
    this.canvas = canvas;
    this.graphTerm = graphTerm;
    this.header = header;
    this.left = left;
    this.right = right;
    this.term = term;
    this.uname = uname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGraphBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false. No parent layout params are applied, and the caller must
    // attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGraphBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for layout params. Attaching is done by addView below, so bind
    // always receives the inflated root rather than the parent. A null parent with attachToParent
    // true fails at addView.
    View root = inflater.inflate(R.layout.fragment_graph, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGraphBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that the code after the labelled block can report which view
    // was missing. findChildViewById searches the children of rootView.
    int id;
    missingId: {
      id = R.id.bt_another;
      ImageView btAnother = ViewBindings.findChildViewById(rootView, id);
      if (btAnother == null) {
        break missingId;
      }

      id = R.id.canvas;
      FrameLayout canvas = ViewBindings.findChildViewById(rootView, id);
      if (canvas == null) {
        break missingId;
      }

      id = R.id.graph_term;
      TextView graphTerm = ViewBindings.findChildViewById(rootView, id);
      if (graphTerm == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.left;
      Button left = ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }

      id = R.id.right;
      Button right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      id = R.id.term;
      Spinner term = ViewBindings.findChildViewById(rootView, id);
      if (term == null) {
        break missingId;
      }

      id = R.id.uname;
      TextView uname = ViewBindings.findChildViewById(rootView, id);
      if (uname == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null. The cast requires the layout root
      // to be a LinearLayout.
      return new FragmentGraphBinding((LinearLayout) rootView, btAnother, canvas, graphTerm, header,
          left, right, term, uname);
    }
    // getResourceName turns the numeric id into its full resource name for the message. For
    // example, if the right button is absent, the exception names R.id.right's resource. A
    // NullPointerException is thrown because a required view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
