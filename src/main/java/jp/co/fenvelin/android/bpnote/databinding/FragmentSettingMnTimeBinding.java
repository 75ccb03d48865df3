/*
 * Exposes the views of the fragment_setting_mn_time layout as final fields of one object: two
 * switches, two buttons and five text views. inflate builds the view tree and delegates to bind.
 * bind fetches each view by ID in field order, stops at the first missing one and throws with its
 * resource name. Only when all nine views are present does it construct the binding around the
 * LinearLayout root.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.bpnote.R;

public final class FragmentSettingMnTimeBinding implements ViewBinding {
  /**
   * Private, so the root is reached only through getRoot, which returns it already typed as
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat alarmRecord;

  @NonNull
  public final Button back;

  @NonNull
  public final Button edit;

  @NonNull
  public final SwitchCompat measurementTimeNotifySwitch;

  @NonNull
  public final TextView measurementTimeSettingText;

  @NonNull
  public final TextView morTimeEnd;

  @NonNull
  public final TextView morTimeStart;

  @NonNull
  public final TextView nigTimeEnd;

  @NonNull
  public final TextView nigTimeStart;

  private FragmentSettingMnTimeBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat alarmRecord, @NonNull Button back, @NonNull Button edit,
      @NonNull SwitchCompat measurementTimeNotifySwitch,
      @NonNull TextView measurementTimeSettingText, @NonNull TextView morTimeEnd,
      @NonNull TextView morTimeStart, @NonNull TextView nigTimeEnd,
      @NonNull TextView nigTimeStart) {
    this.rootView = rootView;
    this.alarmRecord = alarmRecord;
    this.back = back;
    this.edit = edit;
    this.measurementTimeNotifySwitch = measurementTimeNotifySwitch;
    this.measurementTimeSettingText = measurementTimeSettingText;
    this.morTimeEnd = morTimeEnd;
    this.morTimeStart = morTimeStart;
    this.nigTimeEnd = nigTimeEnd;
    this.nigTimeStart = nigTimeStart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingMnTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so no container layout params apply and attaching is skipped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingMnTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attaching off and then attaches manually, so a true attachToParent needs a
    // non-null parent for the addView call.
    View root = inflater.inflate(R.layout.fragment_setting_mn_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingMnTimeBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    // Each step assigns id before its lookup, so breaking out leaves id on the view that was not
    // found. For example, if edit is absent, alarm_record and back have already succeeded and the
    // error names edit.
    missingId: {
      id = R.id.alarm_record;
      SwitchCompat alarmRecord = ViewBindings.findChildViewById(rootView, id);
      if (alarmRecord == null) {
        break missingId;
      }

      id = R.id.back;
      Button back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.edit;
      Button edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.measurement_time_notify_switch;
      SwitchCompat measurementTimeNotifySwitch = ViewBindings.findChildViewById(rootView, id);
      if (measurementTimeNotifySwitch == null) {
        break missingId;
      }

      id = R.id.measurement_time_setting_text;
      TextView measurementTimeSettingText = ViewBindings.findChildViewById(rootView, id);
      if (measurementTimeSettingText == null) {
        break missingId;
      }

      // Within each prefix, end is looked up before start, so when both views of a pair are
      // missing the end view is the one reported.
      id = R.id.mor_time_end;
      TextView morTimeEnd = ViewBindings.findChildViewById(rootView, id);
      if (morTimeEnd == null) {
        break missingId;
      }

      id = R.id.mor_time_start;
      TextView morTimeStart = ViewBindings.findChildViewById(rootView, id);
      if (morTimeStart == null) {
        break missingId;
      }

      id = R.id.nig_time_end;
      TextView nigTimeEnd = ViewBindings.findChildViewById(rootView, id);
      if (nigTimeEnd == null) {
        break missingId;
      }

      id = R.id.nig_time_start;
      TextView nigTimeStart = ViewBindings.findChildViewById(rootView, id);
      if (nigTimeStart == null) {
        break missingId;
      }

      // Reached only after all nine lookups returned non-null; the cast also needs the root to be
      // a LinearLayout.
      return new FragmentSettingMnTimeBinding((LinearLayout) rootView, alarmRecord, back, edit,
          measurementTimeNotifySwitch, measurementTimeSettingText, morTimeEnd, morTimeStart,
          nigTimeEnd, nigTimeStart);
    }
    // Resolves the ID to its resource name for the message, so the exception text names the view's
    // entry rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
