/*
 * Concrete binding for fragment_daily_campaign that shows the campaign title, body and image from
 * DailyCampaignViewModel. Changes are tracked in a 64-bit dirty mask: setViewModel ORs in 0x1,
 * invalidateAll sets 0x2, and both schedule a rebind. executeBindings swaps the mask out under the
 * object lock and, when either bit is set, reads the three values from the view model and writes
 * them to campaignTitle, campaignBody and campaignImage. Without a view model those views are set
 * to null.
 */
package jp.co.fenvelin.android.bpnote.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.co.fenvelin.android.bpnote.BR;
import jp.co.fenvelin.android.bpnote.R;

public class FragmentDailyCampaignBindingImpl extends FragmentDailyCampaignBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // back, btn_fall and btn_success have no binding expression, so they are found by id and
        // stored in slots 4, 5 and 6.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.back, 4);
        sViewsWithIds.put(R.id.btn_fall, 5);
        sViewsWithIds.put(R.id.btn_success, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public FragmentDailyCampaignBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 bindings slots: index 0 is the root LinearLayout, 1 to 3 are the bound views, 4 to 6
        // are the views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentDailyCampaignBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order: campaignTitle 1, campaignImage 2, campaignBody 3, back 4, btnFall 5,
        // btnSuccess 6; local field count 0 because nothing observable is watched.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the tags of the bound views after mapBindings has used them to place those views
        // in the array.
        this.campaignBody.setTag(null);
        this.campaignImage.setTag(null);
        this.campaignTitle.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Ties this binding to the root view so that bind on that view later returns this
        // instance.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets rather than ORs; any pending 0x1 is overwritten, which is harmless because
                // both bits lead to the same full rebind.
                mDirtyFlags = 0x2L;
        }
        // Defers the work to executeBindings, which merges repeated requests into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work until executeBindings zeroes the mask; the initial all-ones
            // value and the constructor's 0x2 both count.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is handled and returns true; other ids return false, and an object
        // that is not a DailyCampaignViewModel fails the cast.
        if (BR.viewModel == variableId) {
            setViewModel((jp.co.fenvelin.android.bpnote.viewmodel.DailyCampaignViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable jp.co.fenvelin.android.bpnote.viewmodel.DailyCampaignViewModel ViewModel) {
        // Stored before the flag is raised, so the next binding pass sees this view model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Fires a change for the bindable viewModel property before the rebind is scheduled.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable fields, so this always reports that nothing changed.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing together under the lock keeps a concurrent setViewModel from
            // being cleared without being applied.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelCampaignTitle = null;
        android.graphics.drawable.Drawable viewModelImageDrawable = null;
        java.lang.String viewModelCampaignBody = null;
        jp.co.fenvelin.android.bpnote.viewmodel.DailyCampaignViewModel viewModel = mViewModel;

        // The 0x3 test fires for either bit; after invalidateAll the mask is 0x2, and 0x2 & 0x3 is
        // non-zero.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null view model leaves all three values null, and those nulls are then written
                // into the views.
                if (viewModel != null) {
                    // read viewModel.campaignTitle
                    viewModelCampaignTitle = viewModel.getCampaignTitle();
                    // read viewModel.imageDrawable
                    viewModelImageDrawable = viewModel.getImageDrawable();
                    // read viewModel.campaignBody
                    viewModelCampaignBody = viewModel.getCampaignBody();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.campaignBody, viewModelCampaignBody);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.campaignImage, viewModelImageDrawable);
            // All three views are written on every dirty pass, with no comparison against earlier
            // values.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.campaignTitle, viewModelCampaignTitle);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
