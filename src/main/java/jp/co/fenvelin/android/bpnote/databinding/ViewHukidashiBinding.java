/*
 * Wraps the view_hukidashi layout: a FrameLayout root holding one LinearLayout with id hukidashi.
 * inflate builds the tree without attaching it, adds it to parent when asked, and passes the root
 * to bind. bind returns a binding only if that child is found, and otherwise throws a
 * NullPointerException with its resource name.
 */
package jp.co.fenvelin.android.bpnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.bpnote.R;

public final class ViewHukidashiBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout hukidashi;

  private ViewHukidashiBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout hukidashi) {
    this.rootView = rootView;
    this.hukidashi = hukidashi;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHukidashiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHukidashiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that bind receives this layout's root; a true
    // attachToParent then calls addView on parent, so parent must not be null.
    View root = inflater.inflate(R.layout.view_hukidashi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHukidashiBinding bind(@NonNull View rootView) {
    int id;
    // If the hukidashi view is absent, the break keeps its id in id for the error message below.
    missingId: {
      id = R.id.hukidashi;
      LinearLayout hukidashi = ViewBindings.findChildViewById(rootView, id);
      if (hukidashi == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout, the type getRoot returns.
      return new ViewHukidashiBinding((FrameLayout) rootView, hukidashi);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the resource name returned by getResourceName for the missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
