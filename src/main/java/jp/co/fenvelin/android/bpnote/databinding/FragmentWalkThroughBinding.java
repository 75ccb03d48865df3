/*
 * Wraps the walk-through screen: close and start buttons, a CircleIndicator3 and a ViewPager2
 * under a ConstraintLayout root. inflate builds the layout detached and optionally adds it to the
 * parent. bind then looks up each child by id and constructs the holder, failing on the first
 * missing view.
 */
package jp.co.fenvelin.android.bpnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import jp.co.fenvelin.android.bpnote.R;

import me.relex.circleindicator.CircleIndicator3;

public final class FragmentWalkThroughBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button close;

  @NonNull
  public final CircleIndicator3 indicator;

  @NonNull
  public final Button start;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentWalkThroughBinding(@NonNull ConstraintLayout rootView, @NonNull Button close,
      @NonNull CircleIndicator3 indicator, @NonNull Button start, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.close = close;
    this.indicator = indicator;
    this.start = start;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWalkThroughBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWalkThroughBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens only after inflation, so when attachToParent is true the parent must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.fragment_walk_through, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWalkThroughBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the view just looked up, so breaking out of this block leaves the
    // first missing view's id for the error message. For example, if close is found but indicator
    // is not, the exception names R.id.indicator.
    missingId: {
      id = R.id.close;
      Button close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.indicator;
      CircleIndicator3 indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.start;
      Button start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the root cast fails unless the view is a
      // ConstraintLayout.
      return new FragmentWalkThroughBinding((ConstraintLayout) rootView, close, indicator, start,
          viewPager);
    }
    // getResourceName turns the numeric id into its resource name, which the message uses.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
