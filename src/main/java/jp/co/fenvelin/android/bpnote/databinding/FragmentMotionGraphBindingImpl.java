/*
 * Concrete binding for fragment_motion_graph. The constructor gathers the layout's views into an
 * 11-slot array, hands them to the superclass fields and schedules a first binding pass. The
 * layout has no variables or observable fields, so the dirty-flag cycle is minimal: invalidateAll
 * sets one bit, executeBindings clears it, and hasPendingBindings reports whether that pass is
 * still outstanding.
 */
package jp.co.fenvelin.android.bpnote.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.co.fenvelin.android.bpnote.R;

public class FragmentMotionGraphBindingImpl extends FragmentMotionGraphBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slots 0 and 1 have no id entry
        // here, yet the constructor still reads them as the two LinearLayouts.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_hukidashi, 2);
        sViewsWithIds.put(R.id.hosuu, 3);
        sViewsWithIds.put(R.id.setting, 4);
        sViewsWithIds.put(R.id.daily_stretch, 5);
        sViewsWithIds.put(R.id.support_left, 6);
        sViewsWithIds.put(R.id.date, 7);
        sViewsWithIds.put(R.id.support_right, 8);
        sViewsWithIds.put(R.id.term, 9);
        sViewsWithIds.put(R.id.canvas, 10);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public FragmentMotionGraphBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is one more than the highest slot, 10 (canvas), so every mapped index fits in the
        // array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentMotionGraphBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order. For example, canvas
        // comes from slot 10, dailyStretch from slot 5 and hosuu from slot 3.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.Spinner) bindings[9]
            , (bindings[2] != null) ? jp.co.fenvelin.android.bpnote.databinding.ViewHukidashiBinding.bind((View) bindings[2]) : null
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Sets the flag so the first executeBindings pass runs even though no variable was ever
        // assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than ORing into them; with only one bit in use, this
                // marks everything dirty.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock the writers use, so a change made on another thread is
            // seen.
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
        // No observable fields are registered, so a field change never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to apply, so clearing the flags is the whole pass; afterwards
            // hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    /**
     * The initializer runs after super() and before the constructor body, so every bit is set
     * until the constructor's invalidateAll narrows it to 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
