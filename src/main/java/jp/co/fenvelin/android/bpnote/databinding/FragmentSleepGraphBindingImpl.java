/*
 * Binds two SleepAdviceChildModel variables, one for getting up and one for getting ready, into
 * title and advice text views on the sleep graph screen, and exposes every other view of the
 * layout through the superclass fields. The constructor resolves views into a 39-slot array, hands
 * them to the superclass, then marks everything dirty. Setters store a model, set its dirty bit
 * and request a rebind. executeBindings later consumes the bits and pushes text only for the
 * groups whose bits were set. mDirtyFlags is the shared state, and it is read and written only
 * inside synchronized(this).
 */
package jp.co.fenvelin.android.bpnote.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.co.fenvelin.android.bpnote.R;
import jp.co.fenvelin.android.bpnote.model.SleepAdviceChildModel;

public class FragmentSleepGraphBindingImpl extends FragmentSleepGraphBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps layout view ids to slots in the bindings array, covering slots 5 to 38; slots 0 to
        // 4 do not appear in this map.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sizeView, 5);
        sViewsWithIds.put(R.id.graphLayout, 6);
        sViewsWithIds.put(R.id.periodLayout, 7);
        sViewsWithIds.put(R.id.periodBack, 8);
        sViewsWithIds.put(R.id.periodDateText, 9);
        sViewsWithIds.put(R.id.periodNext, 10);
        sViewsWithIds.put(R.id.spinnerView, 11);
        sViewsWithIds.put(R.id.sleepHeadView, 12);
        sViewsWithIds.put(R.id.sleepTimeHeadText, 13);
        sViewsWithIds.put(R.id.barChart, 14);
        sViewsWithIds.put(R.id.sleepStatusLayout, 15);
        sViewsWithIds.put(R.id.sleepStatus1, 16);
        sViewsWithIds.put(R.id.sleepStatus2, 17);
        sViewsWithIds.put(R.id.sleepStatus3, 18);
        sViewsWithIds.put(R.id.sleepStatus4, 19);
        sViewsWithIds.put(R.id.sleepStatus5, 20);
        sViewsWithIds.put(R.id.sleepStatus6, 21);
        sViewsWithIds.put(R.id.sleepStatus7, 22);
        sViewsWithIds.put(R.id.getUpLayout, 23);
        sViewsWithIds.put(R.id.getUpHeadingImage, 24);
        sViewsWithIds.put(R.id.getUpHeadingText, 25);
        sViewsWithIds.put(R.id.getUpDottedLine, 26);
        sViewsWithIds.put(R.id.getReadyLayout, 27);
        sViewsWithIds.put(R.id.getReadyHeadingImage, 28);
        sViewsWithIds.put(R.id.getReadyHeadingText, 29);
        sViewsWithIds.put(R.id.getReadyDottedLine, 30);
        sViewsWithIds.put(R.id.doctorImage, 31);
        sViewsWithIds.put(R.id.supervisionText, 32);
        sViewsWithIds.put(R.id.doctorName, 33);
        sViewsWithIds.put(R.id.katagakiText, 34);
        sViewsWithIds.put(R.id.careerText, 35);
        sViewsWithIds.put(R.id.bannerLayout, 36);
        sViewsWithIds.put(R.id.appAdView, 37);
        sViewsWithIds.put(R.id.progressbar, 38);
    }

    public FragmentSleepGraphBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 39 is the array length, one entry for each index from 0 to 38 that the private
        // constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }
    private FragmentSleepGraphBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 0 matches onFieldChange returning false, since no observable
        // fields are watched. Each cast must match the view type at that slot in the layout, or
        // construction fails with ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[37]
            , (android.widget.LinearLayout) bindings[36]
            , (com.github.mikephil.charting.charts.BarChart) bindings[14]
            , (android.widget.TextView) bindings[35]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[30]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.TextView) bindings[29]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[27]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[26]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.TextView) bindings[34]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ProgressBar) bindings[38]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[12]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[13]
            , (android.widget.Spinner) bindings[11]
            , (android.widget.TextView) bindings[32]
            );
        // Clears the tags of these five views once mapping has read them; setRootTag then links
        // the root view to this binding.
        this.getReadyAdviceText.setTag(null);
        this.getReadyTitleText.setTag(null);
        this.getUpAdviceText.setTag(null);
        this.getUpTitleText.setTag(null);
        this.parentsLayout.setTag(null);
        setRootTag(root);
        // Schedules the first bind, so the text views receive the initial model values, which may
        // be null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the bit that both masks in executeBindings contain: 0x4 & 0x5 and 0x4 &
                // 0x6 are both non-zero, so the next pass refreshes the getUp and getReady texts
                // together.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction, or from any setter call, until executeBindings clears
            // the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a variable id to its setter. Ids other than 3 and 2 return false and change nothing,
     * and a value of the wrong type throws ClassCastException from the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3: getUp, 2: getReady
        if (3 == variableId) {
            setGetUp((SleepAdviceChildModel) variable);
        }
        else if (2 == variableId) {
            setGetReady((SleepAdviceChildModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setGetUp(@Nullable SleepAdviceChildModel GetUp) {
        // The model is stored before its bit is set, so a bind triggered by this request reads the
        // new value. Bit 0x1 selects the getUp group through mask 0x5.
        this.mGetUp = GetUp;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // The text views are not touched here; they change later, when executeBindings runs after
        // the rebind request.
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public void setGetReady(@Nullable SleepAdviceChildModel GetReady) {
        this.mGetReady = GetReady;
        synchronized(this) {
            // Bit 0x2 selects the getReady group through mask 0x6.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is no field change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a setter that runs during this pass sets
        // fresh bits for the next pass instead of having them lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String getUpAdvice = null;
        java.lang.String getReadyTitle = null;
        java.lang.String getReadyAdvice = null;
        jp.co.fenvelin.android.bpnote.model.SleepAdviceChildModel getUp = mGetUp;
        java.lang.String getUpTitle = null;
        jp.co.fenvelin.android.bpnote.model.SleepAdviceChildModel getReady = mGetReady;

        // Example: after only setGetUp, the flags are 0x1. 0x1 & 0x5 is 1, so getUp is read, while
        // 0x1 & 0x6 is 0, so the getReady views keep their current text.
        if ((dirtyFlags & 0x5L) != 0) {



                // A null model leaves title and advice null, and the setText calls below then
                // write null into the views.
                if (getUp != null) {
                    // read getUp.title
                    getUpTitle = getUp.getTitle();
                    // read getUp.advice
                    getUpAdvice = getUp.getAdvice();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {



                if (getReady != null) {
                    // read getReady.advice
                    getReadyAdvice = getReady.getAdvice();
                    // read getReady.title
                    getReadyTitle = getReady.getTitle();
                }
        }
        // Views are written only for a group whose bit was set, using the values read above from
        // local copies of the model fields.
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.getReadyAdviceText, getReadyAdvice);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.getReadyTitleText, getReadyTitle);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.getUpAdviceText, getUpAdvice);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.getUpTitleText, getUpTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): getUp
        flag 1 (0x2L): getReady
        flag 2 (0x4L): null
    flag mapping end*/
}
