/*
 * Concrete weekly/monthly report binding with no layout variables. A static table maps each child
 * view id to a slot number. The public constructor calls mapBindings, which walks the view tree
 * once and fills a 32-slot array. The private constructor then hands those slots to the superclass
 * fields, with slot 0 being the root FrameLayout. invalidateAll marks the binding dirty and
 * requests a rebind. executeBindings only clears the flag, because no expressions are bound. Every
 * access to mDirtyFlags after construction happens inside synchronized(this).
 */
package jp.co.fenvelin.android.bpnote.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.co.fenvelin.android.bpnote.R;

public class DialogWeeklyMonthlyReportBindingImpl extends DialogWeeklyMonthlyReportBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts are mapped, so only the ids listed below are collected.
        sIncludes = null;
        // The key is a view id and the value its slot in the bindings array. Slots run from 1 to
        // 31 because slot 0 is the root. For example, R.id.close maps to 31 and is read back as
        // bindings[31] cast to Button.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleText, 1);
        sViewsWithIds.put(R.id.averageBloodPressureText, 2);
        sViewsWithIds.put(R.id.morningLine, 3);
        sViewsWithIds.put(R.id.morningImage, 4);
        sViewsWithIds.put(R.id.morningTitle, 5);
        sViewsWithIds.put(R.id.morningHighPressure, 6);
        sViewsWithIds.put(R.id.morningLowPressure, 7);
        sViewsWithIds.put(R.id.morningUnit, 8);
        sViewsWithIds.put(R.id.lastMorningLine, 9);
        sViewsWithIds.put(R.id.lastMorningTitle, 10);
        sViewsWithIds.put(R.id.lastMorningHighPressure, 11);
        sViewsWithIds.put(R.id.lastMorningLowPressure, 12);
        sViewsWithIds.put(R.id.lastMorningUnit, 13);
        sViewsWithIds.put(R.id.nightLine, 14);
        sViewsWithIds.put(R.id.nightImage, 15);
        sViewsWithIds.put(R.id.nightTitle, 16);
        sViewsWithIds.put(R.id.nightHighPressure, 17);
        sViewsWithIds.put(R.id.nightLowPressure, 18);
        sViewsWithIds.put(R.id.nightUnit, 19);
        sViewsWithIds.put(R.id.lastNightLine, 20);
        sViewsWithIds.put(R.id.lastNightTitle, 21);
        sViewsWithIds.put(R.id.lastNightHighPressure, 22);
        sViewsWithIds.put(R.id.lastNightLowPressure, 23);
        sViewsWithIds.put(R.id.lastNightUnit, 24);
        sViewsWithIds.put(R.id.kirokuImage, 25);
        sViewsWithIds.put(R.id.recordCountTitle, 26);
        sViewsWithIds.put(R.id.recordCountText, 27);
        sViewsWithIds.put(R.id.dottedLine, 28);
        sViewsWithIds.put(R.id.keepRecordingText, 29);
        sViewsWithIds.put(R.id.shareLayout, 30);
        sViewsWithIds.put(R.id.close, 31);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public DialogWeeklyMonthlyReportBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 32 passed here must be one more than the highest slot in sViewsWithIds; a smaller
        // size would leave no room for slot 31.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private DialogWeeklyMonthlyReportBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields means no observables are tracked. The casts must follow the superclass
        // parameter order: the first view argument, averageBloodPressureText, takes bindings[2],
        // which matches its table entry.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.Button) bindings[31]
            , (android.view.View) bindings[28]
            , (android.widget.TextView) bindings[29]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[17]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[26]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.TextView) bindings[1]
            );
        // Slot 0 holds the layout root, which has no id entry in the table.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // The root's tag is cleared before setRootTag stores this binding on the root, so the
        // binding can later be found from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so that the first pending-bindings pass runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1L is the only flag this binding uses; it replaces the all-ones initial value
                // and means "rebind everything".
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag means a rebind is still due.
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
        // With no observable fields, a change notification never leads to a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole rebind, because there are no expressions to evaluate.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
