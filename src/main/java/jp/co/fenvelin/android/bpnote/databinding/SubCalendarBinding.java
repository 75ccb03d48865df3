/*
 * Binds the sub_calendar layout, giving typed access to seven required children. These include the
 * app's own CalendarView, the month and date labels, left and right images, a record button and a
 * fragment container. inflate builds the tree and calls bind. bind finds each child in a fixed
 * order and returns the binding only when all seven exist; otherwise it throws naming the first
 * missing ID.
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
import jp.co.fenvelin.android.bpnote.view.CalendarView;

public final class SubCalendarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the app's own CalendarView, imported from its view package, not
   * android.widget.CalendarView. The layout's view must be of that class for the lookup to
   * succeed.
   */
  @NonNull
  public final CalendarView calendar;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView left;

  @NonNull
  public final TextView month;

  @NonNull
  public final FragmentContainerView present;

  @NonNull
  public final ImageButton record;

  @NonNull
  public final ImageView right;

  private SubCalendarBinding(@NonNull LinearLayout rootView, @NonNull CalendarView calendar,
      @NonNull TextView date, @NonNull ImageView left, @NonNull TextView month,
      @NonNull FragmentContainerView present, @NonNull ImageButton record,
      @NonNull ImageView right) {
    this.rootView = rootView;
    this.calendar = calendar;
    this.date = date;
    this.left = left;
    this.month = month;
    this.present = present;
    this.record = record;
    this.right = right;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back unattached and without layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly. Adding the root afterwards keeps the inflated root as the
    // value bound, and a null parent with attachToParent true fails in addView.
    View root = inflater.inflate(R.layout.sub_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubCalendarBinding bind(@NonNull View rootView) {
    int id;
    // Each id assignment comes before its lookup, so a break leaves id pointing at the child that
    // was not found. The later lookups are skipped.
    missingId: {
      id = R.id.calendar;
      CalendarView calendar = ViewBindings.findChildViewById(rootView, id);
      if (calendar == null) {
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

      id = R.id.month;
      TextView month = ViewBindings.findChildViewById(rootView, id);
      if (month == null) {
        break missingId;
      }

      id = R.id.present;
      FragmentContainerView present = ViewBindings.findChildViewById(rootView, id);
      if (present == null) {
        break missingId;
      }

      id = R.id.record;
      ImageButton record = ViewBindings.findChildViewById(rootView, id);
      if (record == null) {
        break missingId;
      }

      id = R.id.right;
      ImageView right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      // All seven children are known to be non-null here. The unchecked cast requires the layout
      // root to be a LinearLayout.
      return new SubCalendarBinding((LinearLayout) rootView, calendar, date, left, month, present,
          record, right);
    }
    // Only the first absent view is reported. Several missing views need repeated runs to find
    // them all.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
