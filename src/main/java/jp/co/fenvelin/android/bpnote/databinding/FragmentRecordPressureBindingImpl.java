/*
 * Concrete binding for the blood-pressure record screen: it finds the layout's views, implements
 * the five bindable setters and pushes their values into five views when a rebind runs. Each
 * setter stores its value, ORs a bit into mDirtyFlags, notifies listeners and requests a rebind.
 * executeBindings later snapshots and clears the bits, then updates only the views whose inputs
 * changed. Bit 5 (0x20) stands for the full refresh that invalidateAll requests, so every
 * view-updating mask includes it. The flags are read and written under the instance lock, while
 * the values are plain fields.
 */
package jp.co.fenvelin.android.bpnote.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.co.fenvelin.android.bpnote.R;

public class FragmentRecordPressureBindingImpl extends FragmentRecordPressureBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Id-mapped views take slots 6 to 31. Slots 1 to 5 hold the views that expressions write
        // to, found by their binding tags, and slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.navi_title, 6);
        sViewsWithIds.put(R.id.recordBtn, 7);
        sViewsWithIds.put(R.id.saveBtn, 8);
        sViewsWithIds.put(R.id.measured_time_view, 9);
        sViewsWithIds.put(R.id.measured_time_title, 10);
        sViewsWithIds.put(R.id.measured_time_value, 11);
        sViewsWithIds.put(R.id.time_range_view, 12);
        sViewsWithIds.put(R.id.time_range_title, 13);
        sViewsWithIds.put(R.id.time_range_values, 14);
        sViewsWithIds.put(R.id.time_range_morning_image, 15);
        sViewsWithIds.put(R.id.time_range_night_image, 16);
        sViewsWithIds.put(R.id.time_range_arrow_image, 17);
        sViewsWithIds.put(R.id.record_autofill_view, 18);
        sViewsWithIds.put(R.id.high_blood_pressure_title, 19);
        sViewsWithIds.put(R.id.high_blood_pressure_edit, 20);
        sViewsWithIds.put(R.id.high_blood_pressure_unit, 21);
        sViewsWithIds.put(R.id.low_blood_pressure_title, 22);
        sViewsWithIds.put(R.id.low_blood_pressure_edit, 23);
        sViewsWithIds.put(R.id.low_blood_pressure_unit, 24);
        sViewsWithIds.put(R.id.pulse_title, 25);
        sViewsWithIds.put(R.id.pulse_edit, 26);
        sViewsWithIds.put(R.id.pulse_unit, 27);
        sViewsWithIds.put(R.id.divider, 28);
        sViewsWithIds.put(R.id.deleteBtn, 29);
        sViewsWithIds.put(R.id.loadingOverlay, 30);
        sViewsWithIds.put(R.id.loadingIndicator, 31);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentRecordPressureBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 32 slots cover the root, the five tagged views and the 26 id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private FragmentRecordPressureBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the parent's alphabetical parameter order, not slot order; deleteBtn
        // comes first from slot 29 and timeRangeView last from slot 12.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[29]
            , (android.view.View) bindings[28]
            , (android.widget.EditText) bindings[20]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[21]
            , (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[31]
            , (android.widget.FrameLayout) bindings[30]
            , (android.widget.EditText) bindings[23]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[24]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.EditText) bindings[26]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[27]
            , (android.widget.FrameLayout) bindings[18]
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[13]
            , (android.widget.LinearLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the binding tags on the root and the five expression-driven views now that
        // mapBindings has found them.
        this.mboundView0.setTag(null);
        this.measuredTimeImage.setTag(null);
        this.measuredTimeText.setTag(null);
        this.secondInitTopMessage.setTag(null);
        this.timeRangeMorningText.setTag(null);
        this.timeRangeNightText.setTag(null);
        setRootTag(root);
        // Schedules the first rebind so the views receive initial values, such as a pressure count
        // of 0 in the message text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, leaving only bit 5; every update mask in
                // executeBindings contains it, so the next pass refreshes all five bound views.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each id is the one the matching setter passes to notifyPropertyChanged: 10 pressureTime,
        // 9 pressureCount, 8 nightTime, 6 morningTime, 12 showPressureTimeImage. Any other id
        // returns false to show that the variable was not consumed.
        if (10 == variableId) {
            setPressureTime((java.lang.String) variable);
        }
        else if (9 == variableId) {
            // Casting an Object to int unboxes it as an Integer, so a null variable throws
            // NullPointerException and a non-Integer throws ClassCastException.
            setPressureCount((int) variable);
        }
        else if (8 == variableId) {
            setNightTime((java.lang.String) variable);
        }
        else if (6 == variableId) {
            setMorningTime((java.lang.String) variable);
        }
        else if (12 == variableId) {
            setShowPressureTimeImage((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPressureTime(@Nullable java.lang.String PressureTime) {
        // The field is written before the dirty bit is set, so the pass that the bit triggers
        // reads the new value; bit 0x1 selects only the measuredTimeText update.
        this.mPressureTime = PressureTime;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged informs observers of this binding, then requestRebind schedules
        // executeBindings instead of running it immediately.
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    public void setPressureCount(int PressureCount) {
        this.mPressureCount = PressureCount;
        synchronized(this) {
            // Bit 0x2 selects only the formatted message in secondInitTopMessage.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    public void setNightTime(@Nullable java.lang.String NightTime) {
        this.mNightTime = NightTime;
        synchronized(this) {
            // Bit 0x4 selects only timeRangeNightText.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    public void setMorningTime(@Nullable java.lang.String MorningTime) {
        this.mMorningTime = MorningTime;
        synchronized(this) {
            // Bit 0x8 selects only timeRangeMorningText.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public void setShowPressureTimeImage(@Nullable java.lang.Boolean ShowPressureTimeImage) {
        this.mShowPressureTimeImage = ShowPressureTimeImage;
        synchronized(this) {
            // Bit 0x10 selects only the measuredTimeImage visibility.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field id, matching the 0 local field count passed to the parent:
        // no observable fields are tracked.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshotting then zeroing under the lock means a setter running during the update
            // sets a fresh bit and gets another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String pressureTime = mPressureTime;
        int pressureCount = mPressureCount;
        java.lang.String nightTime = mNightTime;
        java.lang.String morningTime = mMorningTime;
        java.lang.Boolean showPressureTimeImage = mShowPressureTimeImage;
        java.lang.String secondInitTopMessageJavaLangObjectStringSecondInitTopMessageGetResourcesGetStringR_string_record_pressure_add11DrawableInt0Int = null;
        boolean boolean0 = false;
        int showPressureTimeImageViewGONEViewVISIBLE = 0;

        // 0x22 is pressureCount (0x2) or a full refresh (0x20). After setPressureCount(3) alone
        // the snapshot is 0x2, so the message is formatted with 3 and the time texts are left
        // untouched.
        if ((dirtyFlags & 0x22L) != 0) {

                // read secondInitTopMessage.getResources().getString(R.string.record_pressure_add1, pressureCount)
                secondInitTopMessageJavaLangObjectStringSecondInitTopMessageGetResourcesGetStringR_string_record_pressure_add11DrawableInt0Int = ((secondInitTopMessage.getResources()).getString(R.string.record_pressure_add1, pressureCount));
        }
        // 0x30 is showPressureTimeImage (0x10) or a full refresh (0x20).
        if ((dirtyFlags & 0x30L) != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(showPressureTimeImage)
                boolean0 = androidx.databinding.ViewDataBinding.safeUnbox(showPressureTimeImage);
            // Records in the local snapshot which visibility branch was taken, bit 7 for true and
            // bit 6 for false; mDirtyFlags itself is not changed.
            if((dirtyFlags & 0x30L) != 0) {
                if(boolean0) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(showPressureTimeImage) ? View.VISIBLE : View.GONE
                showPressureTimeImageViewGONEViewVISIBLE = ((boolean0) ? (0) : (8));
        }
        // batch finished
        if ((dirtyFlags & 0x30L) != 0) {

            // The value is 0 (View.VISIBLE) when the flag unboxes to true and 8 (View.GONE)
            // otherwise; safeUnbox maps null to false, so an unset flag hides the image.
            this.measuredTimeImage.setVisibility(showPressureTimeImageViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x21L) != 0) {

            // TextViewBindingAdapter.setText skips the call when the new text equals the current
            // one, so setting the same time again does not reset the view.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.measuredTimeText, pressureTime);
        }
        if ((dirtyFlags & 0x22L) != 0) {

            // The formatted string is non-null only when the 0x22 branch above ran, and the same
            // mask guards this write.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondInitTopMessage, secondInitTopMessageJavaLangObjectStringSecondInitTopMessageGetResourcesGetStringR_string_record_pressure_add11DrawableInt0Int);
        }
        if ((dirtyFlags & 0x28L) != 0) {

            // Morning and night use separate bits, 0x8 and 0x4, so setting one time does not
            // rewrite the other's text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeRangeMorningText, morningTime);
        }
        if ((dirtyFlags & 0x24L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeRangeNightText, nightTime);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): pressureTime
        flag 1 (0x2L): pressureCount
        flag 2 (0x4L): nightTime
        flag 3 (0x8L): morningTime
        flag 4 (0x10L): showPressureTimeImage
        flag 5 (0x20L): null
        flag 6 (0x40L): showPressureTimeImage is false (View.GONE)
        flag 7 (0x80L): showPressureTimeImage is true (View.VISIBLE)
    flag mapping end*/
}
