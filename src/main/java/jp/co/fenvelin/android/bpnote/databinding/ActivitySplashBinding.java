/*
 * Holds direct references to the views of the activity_splash layout: a LinearLayout root with two
 * inset views and two FrameLayout containers. inflate builds the view tree and hands it to bind.
 * bind looks up each required child by id, in a fixed order. It returns a binding only when all
 * four are found, and otherwise throws naming the first missing id.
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

/**
 * The constructor is private and only bind calls it, after every lookup succeeded, so each public
 * field is non-null.
 */
public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bottomWindowInset;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final FrameLayout splashContent;

  @NonNull
  public final View topWindowInset;

  private ActivitySplashBinding(@NonNull LinearLayout rootView, @NonNull View bottomWindowInset,
      @NonNull FrameLayout content, @NonNull FrameLayout splashContent,
      @NonNull View topWindowInset) {
    this.rootView = rootView;
    this.bottomWindowInset = bottomWindowInset;
    this.content = content;
    this.splashContent = splashContent;
    this.topWindowInset = topWindowInset;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so that the layout root itself, not the parent, is what
    // bind receives. When attaching is wanted, the root is added to the parent afterwards.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block in which each lookup stores its id before searching. A break therefore leaves
    // id holding the view that was not found, and the code after the block reports it.
    missingId: {
      id = R.id.bottom_window_inset;
      View bottomWindowInset = ViewBindings.findChildViewById(rootView, id);
      if (bottomWindowInset == null) {
        break missingId;
      }

      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.splash_content;
      FrameLayout splashContent = ViewBindings.findChildViewById(rootView, id);
      if (splashContent == null) {
        break missingId;
      }

      id = R.id.top_window_inset;
      View topWindowInset = ViewBindings.findChildViewById(rootView, id);
      if (topWindowInset == null) {
        break missingId;
      }

      // The cast requires the top element of the layout to be a LinearLayout.
      return new ActivitySplashBinding((LinearLayout) rootView, bottomWindowInset, content,
          splashContent, topWindowInset);
    }
    // getResourceName turns the numeric id into its readable package:id/name form for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
