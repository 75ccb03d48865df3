/*
 * Binds the new_fragment_calendar layout, exposing fourteen required children as typed fields:
 * text labels, navigation images, a record button, a fragment container and a CalendarViewPager.
 * The inflate overloads create the tree and delegate to bind. bind looks up each child in a fixed
 * order and either returns a fully populated binding or throws for the first absent ID. Holders of
 * the binding share these view references with the view tree; nothing here copies or changes the
 * views.
 */
package jp.co.fenvelin.android.bpnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.bpnote.R;
import jp.lornelio.CalendarViewPager;

public final class NewFragmentCalendarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dataArea;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView left;

  @NonNull
  public final TextView listOther;

  @NonNull
  public final TextView memo;

  @NonNull
  public final TextView month;

  @NonNull
  public final TextView morning;

  @NonNull
  public final TextView night;

  @NonNull
  public final TextView other;

  /**
   * Only the container view is held. The binding keeps no reference to any fragment placed inside
   * it.
   */
  @NonNull
  public final FragmentContainerView present;

  @NonNull
  public final ImageButton record;

  @NonNull
  public final ImageView right;

  @NonNull
  public final TextView uname;

  /**
   * The field is typed as CalendarViewPager, so the view under R.id.viewPager must be that class
   * or a subclass. Otherwise the lookup's implicit cast throws ClassCastException.
   */
  @NonNull
  public final CalendarViewPager viewPager;

  private NewFragmentCalendarBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dataArea, @NonNull TextView date, @NonNull ImageView left,
      @NonNull TextView listOther, @NonNull TextView memo, @NonNull TextView month,
      @NonNull TextView morning, @NonNull TextView night, @NonNull TextView other,
      @NonNull FragmentContainerView present, @NonNull ImageButton record, @NonNull ImageView right,
      @NonNull TextView uname, @NonNull CalendarViewPager viewPager) {
    this.rootView = rootView;
    this.dataArea = dataArea;
    this.date = date;
    this.left = left;
    this.listOther = listOther;
    this.memo = memo;
    this.month = month;
    this.morning = morning;
    this.night = night;
    this.other = other;
    this.present = present;
    this.record = record;
    this.right = right;
    this.uname = uname;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewFragmentCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false. The returned root is therefore unattached and has no
    // container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewFragmentCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that bind receives the layout's own root. When requested,
    // it is then added to parent, which must be non-null in that case.
    View root = inflater.inflate(R.layout.new_fragment_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewFragmentCalendarBinding bind(@NonNull View rootView) {
    int id;
    // The fourteen lookups run in declaration order and share one id variable. After a break, id
    // names the first child that was missing. For example, a layout lacking both memo and night
    // reports memo.
    missingId: {
      id = R.id.data_area;
      LinearLayout dataArea = ViewBindings.findChildViewById(rootView, id);
      if (dataArea == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.left;
      ImageView left = ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }

      id = R.id.list_other;
      TextView listOther = ViewBindings.findChildViewById(rootView, id);
      if (listOther == null) {
        break missingId;
      }

      id = R.id.memo;
      TextView memo = ViewBindings.findChildViewById(rootView, id);
      if (memo == null) {
        break missingId;
      }

      id = R.id.month;
      TextView month = ViewBindings.findChildViewById(rootView, id);
      if (month == null) {
        break missingId;
      }

      id = R.id.morning;
      TextView morning = ViewBindings.findChildViewById(rootView, id);
      if (morning == null) {
        break missingId;
      }

      id = R.id.night;
      TextView night = ViewBindings.findChildViewById(rootView, id);
      if (night == null) {
        break missingId;
      }

      id = R.id.other;
      TextView other = ViewBindings.findChildViewById(rootView, id);
      if (other == null) {
        break missingId;
      }

      id = R.id.present;
      FragmentContainerView present = ViewBindings.findChildViewById(rootView, id);
      if (present == null) {
        break missingId;
      }

      id = R.id.record;
      // The IDs are searched anywhere under rootView, not only among direct children. A view with
      // a matching ID but a different class fails the cast here.
      ImageButton record = ViewBindings.findChildViewById(rootView, id);
      if (record == null) {
        break missingId;
      }

      id = R.id.right;
      ImageView right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      id = R.id.uname;
      TextView uname = ViewBindings.findChildViewById(rootView, id);
      if (uname == null) {
        break missingId;
      }

      id = R.id.viewPager;
      CalendarViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so no field of the binding is ever null. The
      // root must be a LinearLayout, or the cast throws.
      return new NewFragmentCalendarBinding((LinearLayout) rootView, dataArea, date, left,
          listOther, memo, month, morning, night, other, present, record, right, uname, viewPager);
    }
    // Turns the failing numeric ID into its resource name so the exception message identifies the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
