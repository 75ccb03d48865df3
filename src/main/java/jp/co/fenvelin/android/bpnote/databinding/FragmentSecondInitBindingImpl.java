/*
 * Keeps four values for the second init screen, pressure time, night time, morning time and
 * whether to show the pressure time image, and copies them into the matching views. The
 * constructor maps the layout's views into numbered slots, stores them in fields and schedules a
 * first full bind. Each setter stores its value, sets its own bit in mDirtyFlags under the object
 * lock, notifies listeners and requests a rebind. executeBindings then takes and clears the bits
 * and updates only the views whose bit, or the shared invalidate bit, is set.
 */
package jp.co.fenvelin.android.bpnote.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.co.fenvelin.android.bpnote.R;

public class FragmentSecondInitBindingImpl extends FragmentSecondInitBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slot indexes 5 through 30 of the bindings array; slots 0 to 4, the root
        // and the views whose tags the constructor clears, are found through their layout tags
        // instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.navi_title, 5);
        sViewsWithIds.put(R.id.second_init_top_message, 6);
        sViewsWithIds.put(R.id.measured_time_view, 7);
        sViewsWithIds.put(R.id.measured_time_title, 8);
        sViewsWithIds.put(R.id.measured_time_value, 9);
        sViewsWithIds.put(R.id.time_range_view, 10);
        sViewsWithIds.put(R.id.time_range_title, 11);
        sViewsWithIds.put(R.id.time_range_values, 12);
        sViewsWithIds.put(R.id.time_range_morning_image, 13);
        sViewsWithIds.put(R.id.time_range_night_image, 14);
        sViewsWithIds.put(R.id.time_range_arrow_image, 15);
        sViewsWithIds.put(R.id.first_record_autofill_view, 16);
        sViewsWithIds.put(R.id.high_blood_pressure_title, 17);
        sViewsWithIds.put(R.id.high_blood_pressure_edit, 18);
        sViewsWithIds.put(R.id.high_blood_pressure_unit, 19);
        sViewsWithIds.put(R.id.low_blood_pressure_title, 20);
        sViewsWithIds.put(R.id.low_blood_pressure_edit, 21);
        sViewsWithIds.put(R.id.low_blood_pressure_unit, 22);
        sViewsWithIds.put(R.id.pulse_title, 23);
        sViewsWithIds.put(R.id.pulse_edit, 24);
        sViewsWithIds.put(R.id.pulse_unit, 25);
        sViewsWithIds.put(R.id.divider, 26);
        sViewsWithIds.put(R.id.complete, 27);
        sViewsWithIds.put(R.id.after_register, 28);
        sViewsWithIds.put(R.id.loadingOverlay, 29);
        sViewsWithIds.put(R.id.loadingIndicator, 30);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentSecondInitBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 31 is the slot count, indexes 0 through 30, matching the highest index in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private FragmentSecondInitBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 says no observable fields are tracked, which matches onFieldChange always
        // returning false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[27]
            , (android.view.View) bindings[26]
            , (android.widget.FrameLayout) bindings[16]
            , (android.widget.EditText) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[19]
            , (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[30]
            , (android.widget.FrameLayout) bindings[29]
            , (android.widget.EditText) bindings[21]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[22]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.EditText) bindings[24]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            );
        // Slot 0 is the layout root, kept separately from the named fields.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Tags used to locate these views while mapping are cleared once the views are held in
        // fields.
        this.mboundView0.setTag(null);
        this.measuredTimeImage.setTag(null);
        this.measuredTimeText.setTag(null);
        this.timeRangeMorningText.setTag(null);
        this.timeRangeNightText.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // Schedules the first executeBindings so every view shows the current values, all null at
        // this point.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: flag 4 (0x10) is part of every mask in executeBindings,
                // so the next pass runs all four view updates whatever else was pending. This also
                // replaces the all-ones starting value of mDirtyFlags.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including the invalidate bit, so this is true from construction
            // until the first executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // Variable ids: 10 pressureTime, 8 nightTime, 6 morningTime, 12 showPressureTimeImage
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for ids this layout does not declare so the caller can tell the variable
        // was not accepted; a value of the wrong type fails at the cast.
        boolean variableSet = true;
        if (10 == variableId) {
            setPressureTime((java.lang.String) variable);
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

    @Override
    public void setPressureTime(@Nullable java.lang.String PressureTime) {
        // The dirty bit is set before requestRebind so the pass that follows sees this change; the
        // lock keeps concurrent setters from losing each other's bits.
        this.mPressureTime = PressureTime;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setNightTime(@Nullable java.lang.String NightTime) {
        this.mNightTime = NightTime;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setMorningTime(@Nullable java.lang.String MorningTime) {
        this.mMorningTime = MorningTime;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setShowPressureTimeImage(@Nullable java.lang.Boolean ShowPressureTimeImage) {
        this.mShowPressureTimeImage = ShowPressureTimeImage;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared in one locked step, so a setter that runs during this
        // pass sets a fresh bit and triggers another rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Values are read after the flags were cleared; a value changed after this point is
        // applied by the next pass.
        java.lang.String pressureTime = mPressureTime;
        java.lang.String nightTime = mNightTime;
        java.lang.String morningTime = mMorningTime;
        java.lang.Boolean showPressureTimeImage = mShowPressureTimeImage;
        int showPressureTimeImageViewVISIBLEViewGONE = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxShowPressureTimeImage = false;

        // 0x18 covers flag 3 (showPressureTimeImage) and flag 4 (invalidate), so visibility is
        // recomputed only when one of them is set.
        if ((dirtyFlags & 0x18L) != 0) {



                // read androidx.databinding.ViewDataBinding.safeUnbox(showPressureTimeImage)
                androidxDatabindingViewDataBindingSafeUnboxShowPressureTimeImage = androidx.databinding.ViewDataBinding.safeUnbox(showPressureTimeImage);
            if((dirtyFlags & 0x18L) != 0) {
                // safeUnbox maps null to false, so a null flag hides the image: null gives GONE,
                // Boolean.TRUE gives VISIBLE.
                if(androidxDatabindingViewDataBindingSafeUnboxShowPressureTimeImage) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(showPressureTimeImage) ? View.VISIBLE : View.GONE
                showPressureTimeImageViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxShowPressureTimeImage) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // 0x11 means pressureTime changed or all were invalidated. For example, after only
        // setNightTime the copy is 0x2, so only the 0x12 block below runs.
        if ((dirtyFlags & 0x11L) != 0) {

            // TextViewBindingAdapter.setText leaves the view alone when the new text equals the
            // current text, so repeated passes do not reset it needlessly.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.measuredTimeText, pressureTime);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeRangeMorningText, morningTime);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // GONE also frees the image's layout space, unlike INVISIBLE.
            this.measuredTimeImage.setVisibility(showPressureTimeImageViewVISIBLEViewGONE);
        }
        // 0x12 means nightTime changed or all were invalidated.
        if ((dirtyFlags & 0x12L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeRangeNightText, nightTime);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): pressureTime
        flag 1 (0x2L): nightTime
        flag 2 (0x4L): morningTime
        flag 3 (0x8L): showPressureTimeImage
        flag 4 (0x10L): null
        flag 5 (0x20L): safeUnbox(showPressureTimeImage) ? View.VISIBLE : View.GONE, false branch
        flag 6 (0x40L): safeUnbox(showPressureTimeImage) ? View.VISIBLE : View.GONE, true branch
    flag mapping end*/
}
