/*
 * Wraps an inflated item_walk_through_view layout so callers reach its four required child views
 * through typed final fields instead of repeated lookups. Both inflate overloads build the view
 * tree and pass it to bind, which looks up each child by ID in a fixed order and either builds the
 * binding or throws, naming the first ID it could not find. The root is kept private and reached
 * only through getRoot.
 */
package jp.co.fenvelin.android.bpnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.bpnote.R;

public final class ItemWalkThroughViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView descImage;

  @NonNull
  public final TextView descMessage;

  @NonNull
  public final TextView descTitle;

  @NonNull
  public final ConstraintLayout descView;

  private ItemWalkThroughViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView descImage, @NonNull TextView descMessage, @NonNull TextView descTitle,
      @NonNull ConstraintLayout descView) {
    this.rootView = rootView;
    this.descImage = descImage;
    this.descMessage = descMessage;
    this.descTitle = descTitle;
    this.descView = descView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWalkThroughViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWalkThroughViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated detached and only added afterwards. The parent is still passed
    // so the root receives layout params that suit it. If attachToParent is true with a null
    // parent, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_walk_through_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWalkThroughViewBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the exact ID that failed.
    // The constructor is reached only when all four views were found.
    missingId: {
      id = R.id.desc_image;
      ImageView descImage = ViewBindings.findChildViewById(rootView, id);
      if (descImage == null) {
        break missingId;
      }

      id = R.id.desc_message;
      TextView descMessage = ViewBindings.findChildViewById(rootView, id);
      if (descMessage == null) {
        break missingId;
      }

      id = R.id.desc_title;
      TextView descTitle = ViewBindings.findChildViewById(rootView, id);
      if (descTitle == null) {
        break missingId;
      }

      id = R.id.desc_view;
      ConstraintLayout descView = ViewBindings.findChildViewById(rootView, id);
      if (descView == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a ConstraintLayout throws
      // ClassCastException, and only after every child lookup has succeeded.
      return new ItemWalkThroughViewBinding((ConstraintLayout) rootView, descImage, descMessage,
          descTitle, descView);
    }
    // getResourceName turns the numeric ID into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
