/*
 * Concrete binding for fragment_calendar. The constructor has mapBindings walk the root into a
 * 17-slot array: slots 0 and 1 hold two views not listed by id, and slots 2 to 16 hold the views
 * named in sViewsWithIds. Those slots are then passed to the base constructor in its parameter
 * order. No variables or observed fields exist here. The dirty-flag methods therefore only set,
 * test and clear mDirtyFlags under the instance lock, and executeBindings applies no values.
 */
package jp.co.fenvelin.android.bpnote.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.co.fenvelin.android.bpnote.R;

public class FragmentCalendarBindingImpl extends FragmentCalendarBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. For example, R.id.memo is stored at
        // slot 14, and the constructor passes slot 14 as memo.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.sub_calendar, 2);
        sViewsWithIds.put(R.id.data_area, 3);
        sViewsWithIds.put(R.id.uname, 4);
        sViewsWithIds.put(R.id.morning, 5);
        sViewsWithIds.put(R.id.night, 6);
        sViewsWithIds.put(R.id.list_other_layout, 7);
        sViewsWithIds.put(R.id.list_other, 8);
        sViewsWithIds.put(R.id.other1, 9);
        sViewsWithIds.put(R.id.other2, 10);
        sViewsWithIds.put(R.id.sleep, 11);
        sViewsWithIds.put(R.id.sleep_feeling_image, 12);
        sViewsWithIds.put(R.id.sleep_feeling, 13);
        sViewsWithIds.put(R.id.memo, 14);
        sViewsWithIds.put(R.id.hukidashi, 15);
        sViewsWithIds.put(R.id.ketsuatsu_kiroku, 16);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public FragmentCalendarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the array size, covering slots 0 through 16.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentCalendarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order here must follow the base constructor's parameters. Slot 2 is the included
        // sub_calendar view, which is wrapped with SubCalendarBinding.bind only when found and is
        // null otherwise.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.ImageButton) bindings[16]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.ImageView) bindings[12]
            , (bindings[2] != null) ? jp.co.fenvelin.android.bpnote.databinding.SubCalendarBinding.bind((View) bindings[2]) : null
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the tags on the two slot-0 and slot-1 views, so the markers used to locate them
        // do not remain on the views.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root view so that a later lookup for the same view can return
        // it.
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, so executeBindings runs once after
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag listed in the mapping below.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work from construction until executeBindings clears the flags. The
            // initial value has every bit set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no field change is ever handled and this always returns
        // false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared together under the lock. An invalidation arriving
            // later sets fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
