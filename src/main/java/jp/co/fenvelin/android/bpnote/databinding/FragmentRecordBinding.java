/*
 * Gives typed access to the views of the fragment_record layout, whose root is a LinearLayout
 * holding buttons, editable text fields, labels, icons, a list, a fragment container and two
 * custom toggle button types. inflate creates the view tree and passes its root to bind. bind
 * looks up each of the 28 child views by id in a fixed order and constructs the binding only when
 * all of them are found. The first missing id ends the search and is reported through a
 * NullPointerException, so an instance never holds a null field.
 */
package jp.co.fenvelin.android.bpnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.bpnote.R;
import jp.co.fenvelin.android.bpnote.view.FixScalableToggleButton;
import jp.co.fenvelin.android.bpnote.view.FixScalableToggleLargeButton;

public final class FragmentRecordBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot(), which returns it typed as LinearLayout rather than
   * plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button back;

  /**
   * Only the container view is held; this binding does nothing with any fragment placed inside it.
   */
  @NonNull
  public final FragmentContainerView banner;

  @NonNull
  public final TextView checkKaradagraph;

  @NonNull
  public final TextView date;

  @NonNull
  public final Button delete;

  /**
   * Typed as FixScalableToggleLargeButton, unlike the two FixScalableToggleButton fields. The
   * lookup in bind casts to this exact type.
   */
  @NonNull
  public final FixScalableToggleLargeButton doctor;

  @NonNull
  public final ImageView hutsuuIcon;

  @NonNull
  public final ImageView left;

  @NonNull
  public final LinearLayout llDoctor;

  @NonNull
  public final ListView lvPressure;

  @NonNull
  public final EditText memo;

  @NonNull
  public final FixScalableToggleButton otherKusuri1;

  @NonNull
  public final FixScalableToggleButton otherKusuri2;

  @NonNull
  public final EditText otherShibou;

  @NonNull
  public final EditText otherTemp;

  @NonNull
  public final EditText otherWeight;

  @NonNull
  public final ImageView right;

  @NonNull
  public final ImageView ryoukouIcon;

  @NonNull
  public final Button save;

  @NonNull
  public final EditText sleepTimeEdit;

  @NonNull
  public final TextView uname;

  @NonNull
  public final TextView unitShibou;

  @NonNull
  public final TextView unitSleep;

  @NonNull
  public final TextView unitTemp;

  @NonNull
  public final TextView unitWeight;

  @NonNull
  public final ImageView waruiIcon;

  @NonNull
  public final ImageView yoiIcon;

  @NonNull
  public final ImageView yuutsuIcon;

  /**
   * Private, so the only caller is bind, which has already checked every argument for null.
   */
  private FragmentRecordBinding(@NonNull LinearLayout rootView, @NonNull Button back,
      @NonNull FragmentContainerView banner, @NonNull TextView checkKaradagraph,
      @NonNull TextView date, @NonNull Button delete, @NonNull FixScalableToggleLargeButton doctor,
      @NonNull ImageView hutsuuIcon, @NonNull ImageView left, @NonNull LinearLayout llDoctor,
      @NonNull ListView lvPressure, @NonNull EditText memo,
      @NonNull FixScalableToggleButton otherKusuri1,
      @NonNull FixScalableToggleButton otherKusuri2, @NonNull EditText otherShibou,
      @NonNull EditText otherTemp, @NonNull EditText otherWeight, @NonNull ImageView right,
      @NonNull ImageView ryoukouIcon, @NonNull Button save, @NonNull EditText sleepTimeEdit,
      @NonNull TextView uname, @NonNull TextView unitShibou, @NonNull TextView unitSleep,
      @NonNull TextView unitTemp, @NonNull TextView unitWeight, @NonNull ImageView waruiIcon,
      @NonNull ImageView yoiIcon, @NonNull ImageView yuutsuIcon) {
    this.rootView = rootView;
    this.back = back;
    this.banner = banner;
    this.checkKaradagraph = checkKaradagraph;
    this.date = date;
    this.delete = delete;
    this.doctor = doctor;
    this.hutsuuIcon = hutsuuIcon;
    this.left = left;
    this.llDoctor = llDoctor;
    this.lvPressure = lvPressure;
    this.memo = memo;
    this.otherKusuri1 = otherKusuri1;
    this.otherKusuri2 = otherKusuri2;
    this.otherShibou = otherShibou;
    this.otherTemp = otherTemp;
    this.otherWeight = otherWeight;
    this.right = right;
    this.ryoukouIcon = ryoukouIcon;
    this.save = save;
    this.sleepTimeEdit = sleepTimeEdit;
    this.uname = uname;
    this.unitShibou = unitShibou;
    this.unitSleep = unitSleep;
    this.unitTemp = unitTemp;
    this.unitWeight = unitWeight;
    this.waruiIcon = waruiIcon;
    this.yoiIcon = yoiIcon;
    this.yuutsuIcon = yuutsuIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view that was passed to bind, with its concrete type.
    return rootView;
  }

  @NonNull
  public static FragmentRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout attributes on the root element are not applied until the view is
    // added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets it supply layout parameters without attaching, so the
    // inflated root, not the parent, is what reaches bind.
    View root = inflater.inflate(R.layout.fragment_record, parent, false);
    if (attachToParent) {
      // parent must be non-null here; a null parent with attachToParent true fails in addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecordBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block to the error path below, which skips the
    // constructor.
    missingId: {
      id = R.id.back;
      // findChildViewById searches below the root. Its return type comes from the assignment
      // target, so a view of a different class under this id throws ClassCastException instead of
      // the missing-view error.
      Button back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.banner;
      FragmentContainerView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.check_karadagraph;
      TextView checkKaradagraph = ViewBindings.findChildViewById(rootView, id);
      if (checkKaradagraph == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.delete;
      Button delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      // The generic result is cast to the custom class here, so the layout must declare this type,
      // or a subclass of it, for the doctor id.
      id = R.id.doctor;
      FixScalableToggleLargeButton doctor = ViewBindings.findChildViewById(rootView, id);
      if (doctor == null) {
        break missingId;
      }

      id = R.id.hutsuu_icon;
      ImageView hutsuuIcon = ViewBindings.findChildViewById(rootView, id);
      if (hutsuuIcon == null) {
        break missingId;
      }

      id = R.id.left;
      ImageView left = ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }

      id = R.id.ll_doctor;
      LinearLayout llDoctor = ViewBindings.findChildViewById(rootView, id);
      if (llDoctor == null) {
        break missingId;
      }

      id = R.id.lv_pressure;
      ListView lvPressure = ViewBindings.findChildViewById(rootView, id);
      if (lvPressure == null) {
        break missingId;
      }

      // Lookups run in alphabetical id order, which decides which id is reported. For example, if
      // both memo and save are missing, memo is named because its lookup comes first.
      id = R.id.memo;
      EditText memo = ViewBindings.findChildViewById(rootView, id);
      if (memo == null) {
        break missingId;
      }

      // The two FixScalableToggleButton fields come from separate ids, other_kusuri_1 and
      // other_kusuri_2. Swapping those ids in the layout would swap the fields with no error.
      id = R.id.other_kusuri_1;
      FixScalableToggleButton otherKusuri1 = ViewBindings.findChildViewById(rootView, id);
      if (otherKusuri1 == null) {
        break missingId;
      }

      id = R.id.other_kusuri_2;
      FixScalableToggleButton otherKusuri2 = ViewBindings.findChildViewById(rootView, id);
      if (otherKusuri2 == null) {
        break missingId;
      }

      id = R.id.other_shibou;
      EditText otherShibou = ViewBindings.findChildViewById(rootView, id);
      if (otherShibou == null) {
        break missingId;
      }

      id = R.id.other_temp;
      EditText otherTemp = ViewBindings.findChildViewById(rootView, id);
      if (otherTemp == null) {
        break missingId;
      }

      id = R.id.other_weight;
      EditText otherWeight = ViewBindings.findChildViewById(rootView, id);
      if (otherWeight == null) {
        break missingId;
      }

      id = R.id.right;
      ImageView right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      id = R.id.ryoukou_icon;
      ImageView ryoukouIcon = ViewBindings.findChildViewById(rootView, id);
      if (ryoukouIcon == null) {
        break missingId;
      }

      id = R.id.save;
      Button save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.sleep_time_edit;
      EditText sleepTimeEdit = ViewBindings.findChildViewById(rootView, id);
      if (sleepTimeEdit == null) {
        break missingId;
      }

      id = R.id.uname;
      TextView uname = ViewBindings.findChildViewById(rootView, id);
      if (uname == null) {
        break missingId;
      }

      id = R.id.unit_shibou;
      TextView unitShibou = ViewBindings.findChildViewById(rootView, id);
      if (unitShibou == null) {
        break missingId;
      }

      id = R.id.unit_sleep;
      TextView unitSleep = ViewBindings.findChildViewById(rootView, id);
      if (unitSleep == null) {
        break missingId;
      }

      id = R.id.unit_temp;
      TextView unitTemp = ViewBindings.findChildViewById(rootView, id);
      if (unitTemp == null) {
        break missingId;
      }

      id = R.id.unit_weight;
      TextView unitWeight = ViewBindings.findChildViewById(rootView, id);
      if (unitWeight == null) {
        break missingId;
      }

      id = R.id.warui_icon;
      ImageView waruiIcon = ViewBindings.findChildViewById(rootView, id);
      if (waruiIcon == null) {
        break missingId;
      }

      id = R.id.yoi_icon;
      ImageView yoiIcon = ViewBindings.findChildViewById(rootView, id);
      if (yoiIcon == null) {
        break missingId;
      }

      id = R.id.yuutsu_icon;
      ImageView yuutsuIcon = ViewBindings.findChildViewById(rootView, id);
      if (yuutsuIcon == null) {
        break missingId;
      }

      // Arguments must match the constructor parameters exactly. Several neighbours share a type,
      // such as the ImageViews right and ryoukouIcon or the four unit TextViews, so a swap would
      // still compile but bind the wrong views.
      return new FragmentRecordBinding((LinearLayout) rootView, back, banner, checkKaradagraph, date,
          delete, doctor, hutsuuIcon, left, llDoctor, lvPressure, memo, otherKusuri1, otherKusuri2,
          otherShibou, otherTemp, otherWeight, right, ryoukouIcon, save, sleepTimeEdit, uname,
          unitShibou, unitSleep, unitTemp, unitWeight, waruiIcon, yoiIcon, yuutsuIcon);
    }
    // id holds the last id tried, which is the first one missing. getResourceName turns it into a
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps the non-null promise of every public field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
