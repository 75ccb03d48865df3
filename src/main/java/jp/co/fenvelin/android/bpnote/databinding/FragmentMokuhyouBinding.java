/*
 * Binds the fragment_mokuhyou layout: a LinearLayout root carrying a back button, two EditText
 * goal fields, four CheckBoxes, two RadioButtons, four FrameLayouts and two inner LinearLayouts.
 * inflate produces the tree and calls bind, which checks fifteen ids in fixed order. bind returns
 * a binding holding all of them or throws for the first missing one. The binding holds references
 * only; reading the checkbox states and goal texts is left to the code that uses the fields.
 */
package jp.co.fenvelin.android.bpnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.bpnote.R;

public final class FragmentMokuhyouBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button back;

    @NonNull
    public final CheckBox checkCkd;

    @NonNull
    public final CheckBox checkKandomyaku;

    @NonNull
    public final CheckBox checkNokekkan;

    /**
     * checkOld and checkYoung are RadioButtons, unlike the CheckBox fields around them, so their
     * layout elements must be RadioButtons or subclasses for bind to succeed.
     */
    @NonNull
    public final RadioButton checkOld;

    @NonNull
    public final CheckBox checkTounyobyo;

    @NonNull
    public final RadioButton checkYoung;

    /**
     * Both goal fields are EditText, and nothing in this class reads their text, so any parsing or
     * range checks on the entered values belong to the code using this binding.
     */
    @NonNull
    public final EditText goalHighPressure;

    @NonNull
    public final EditText goalLowPressure;

    @NonNull
    public final FrameLayout layoutCkd;

    @NonNull
    public final FrameLayout layoutKandomyaku;

    @NonNull
    public final FrameLayout layoutNokekkan;

    @NonNull
    public final LinearLayout layoutOld;

    @NonNull
    public final FrameLayout layoutTounyobyo;

    @NonNull
    public final LinearLayout layoutYoung;

    /**
     * Sixteen parameters in the same order as the fields. The only call site is bind, which passes
     * each lookup result after its null check.
     */
    private FragmentMokuhyouBinding(@NonNull LinearLayout rootView, @NonNull Button back,
            @NonNull CheckBox checkCkd, @NonNull CheckBox checkKandomyaku,
            @NonNull CheckBox checkNokekkan, @NonNull RadioButton checkOld,
            @NonNull CheckBox checkTounyobyo, @NonNull RadioButton checkYoung,
            @NonNull EditText goalHighPressure, @NonNull EditText goalLowPressure,
            @NonNull FrameLayout layoutCkd, @NonNull FrameLayout layoutKandomyaku,
            @NonNull FrameLayout layoutNokekkan, @NonNull LinearLayout layoutOld,
            @NonNull FrameLayout layoutTounyobyo, @NonNull LinearLayout layoutYoung) {
        this.rootView = rootView;
        this.back = back;
        this.checkCkd = checkCkd;
        this.checkKandomyaku = checkKandomyaku;
        this.checkNokekkan = checkNokekkan;
        this.checkOld = checkOld;
        this.checkTounyobyo = checkTounyobyo;
        this.checkYoung = checkYoung;
        this.goalHighPressure = goalHighPressure;
        this.goalLowPressure = goalLowPressure;
        this.layoutCkd = layoutCkd;
        this.layoutKandomyaku = layoutKandomyaku;
        this.layoutNokekkan = layoutNokekkan;
        this.layoutOld = layoutOld;
        this.layoutTounyobyo = layoutTounyobyo;
        this.layoutYoung = layoutYoung;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMokuhyouBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root's layout_ attributes give it no layout params until the
        // caller adds it with params of its own.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMokuhyouBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_mokuhyou, parent, false);
        // attachToParent true requires a non-null parent, because the root is added here by hand
        // after inflating with attachToRoot false.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMokuhyouBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // The fifteen lookups run top to bottom. A layout lacking only layout_old passes the first
        // twelve checks and breaks with id set to R.id.layout_old. layout_tounyobyo and
        // layout_young are then never looked up.
        missingId: {
            id = R.id.back;
            Button back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.check_ckd;
            CheckBox checkCkd = ViewBindings.findChildViewById(rootView, id);
            if (checkCkd == null) {
                break missingId;
            }

            id = R.id.check_kandomyaku;
            CheckBox checkKandomyaku = ViewBindings.findChildViewById(rootView, id);
            if (checkKandomyaku == null) {
                break missingId;
            }

            id = R.id.check_nokekkan;
            CheckBox checkNokekkan = ViewBindings.findChildViewById(rootView, id);
            if (checkNokekkan == null) {
                break missingId;
            }

            id = R.id.check_old;
            // A view with id check_old that is not a RadioButton fails here with
            // ClassCastException rather than the missing-view exception below.
            RadioButton checkOld = ViewBindings.findChildViewById(rootView, id);
            if (checkOld == null) {
                break missingId;
            }

            id = R.id.check_tounyobyo;
            CheckBox checkTounyobyo = ViewBindings.findChildViewById(rootView, id);
            if (checkTounyobyo == null) {
                break missingId;
            }

            id = R.id.check_young;
            RadioButton checkYoung = ViewBindings.findChildViewById(rootView, id);
            if (checkYoung == null) {
                break missingId;
            }

            id = R.id.goal_high_pressure;
            EditText goalHighPressure = ViewBindings.findChildViewById(rootView, id);
            if (goalHighPressure == null) {
                break missingId;
            }

            id = R.id.goal_low_pressure;
            EditText goalLowPressure = ViewBindings.findChildViewById(rootView, id);
            if (goalLowPressure == null) {
                break missingId;
            }

            id = R.id.layout_ckd;
            FrameLayout layoutCkd = ViewBindings.findChildViewById(rootView, id);
            if (layoutCkd == null) {
                break missingId;
            }

            id = R.id.layout_kandomyaku;
            FrameLayout layoutKandomyaku = ViewBindings.findChildViewById(rootView, id);
            if (layoutKandomyaku == null) {
                break missingId;
            }

            id = R.id.layout_nokekkan;
            FrameLayout layoutNokekkan = ViewBindings.findChildViewById(rootView, id);
            if (layoutNokekkan == null) {
                break missingId;
            }

            id = R.id.layout_old;
            LinearLayout layoutOld = ViewBindings.findChildViewById(rootView, id);
            if (layoutOld == null) {
                break missingId;
            }

            id = R.id.layout_tounyobyo;
            FrameLayout layoutTounyobyo = ViewBindings.findChildViewById(rootView, id);
            if (layoutTounyobyo == null) {
                break missingId;
            }

            id = R.id.layout_young;
            LinearLayout layoutYoung = ViewBindings.findChildViewById(rootView, id);
            if (layoutYoung == null) {
                break missingId;
            }

            // The layout's root element must be a LinearLayout, or this cast throws
            // ClassCastException.
            return new FragmentMokuhyouBinding((LinearLayout) rootView, back, checkCkd,
                    checkKandomyaku, checkNokekkan, checkOld, checkTounyobyo, checkYoung,
                    goalHighPressure, goalLowPressure, layoutCkd, layoutKandomyaku, layoutNokekkan,
                    layoutOld, layoutTounyobyo, layoutYoung);
        }
        // Reached only through a break, so id holds the last assigned id, which is the one whose
        // lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
