/*
 * Concrete binding for fragment_campaign_success that copies three values from
 * DailyCampaignViewModel into views. A 64-bit dirty mask records what changed: setViewModel ORs in
 * 0x1, invalidateAll sets 0x2, and both request a rebind. executeBindings then takes and clears
 * the mask under the object lock, reads the success image drawable, next title and next image from
 * the view model and writes them to successImage, nextTitle and nextImage. When no view model is
 * set, all three views receive null.
 */
package jp.co.fenvelin.android.bpnote.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.co.fenvelin.android.bpnote.BR;
import jp.co.fenvelin.android.bpnote.R;

public class FragmentCampaignSuccessBindingImpl extends FragmentCampaignSuccessBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with no binding expression are found by id and put in slots 4 to 6 of the bindings
        // array; slots 0 to 3 hold the root and the three bound views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.back, 4);
        sViewsWithIds.put(R.id.text_share, 5);
        sViewsWithIds.put(R.id.stretch_banner, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public FragmentCampaignSuccessBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the size of the bindings array, one slot for each index from 0 to 6 that the
        // private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentCampaignSuccessBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order: successImage 1, nextTitle 2, nextImage 3, back 4, textShare 5, stretchBanner
        // 6; zero local fields are passed because no observable field is watched.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the tags on the bound views once mapBindings has used them to place those views
        // in their slots.
        this.nextImage.setTag(null);
        this.nextTitle.setTag(null);
        this.successImage.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root, so that a later bind on the same view returns it.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, which drops a pending 0x1; that loses nothing, since
                // executeBindings treats either bit through the same 0x3 test.
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings instead of running it now, so several changes in a row give
        // one binding pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The field starts as all ones and the constructor sets it to 0x2, so this returns
            // true until the first executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted and gives true; any other id returns false, and a value of
        // the wrong type throws ClassCastException at the cast.
        if (BR.viewModel == variableId) {
            setViewModel((jp.co.fenvelin.android.bpnote.viewmodel.DailyCampaignViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable jp.co.fenvelin.android.bpnote.viewmodel.DailyCampaignViewModel ViewModel) {
        // The field is written before the dirty bit is set, so a pass started by this request
        // reads the new view model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners of the bindable viewModel property, and then schedules the rebind that
        // pushes its values into the views.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever marks the binding dirty.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the mask in one locked step means a setViewModel during the pass
            // sets a fresh bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.drawable.Drawable viewModelSuccessImageDrawable = null;
        java.lang.String viewModelNextTitle = null;
        android.graphics.drawable.Drawable viewModelNextImage = null;
        jp.co.fenvelin.android.bpnote.viewmodel.DailyCampaignViewModel viewModel = mViewModel;

        // 0x3 covers both the viewModel bit and the invalidate bit; for example a mask of 0x1
        // after setViewModel gives 0x1 & 0x3 = 0x1, so the values are read again.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null view model the three locals stay null, so the image views are
                // cleared and the title is set to null.
                if (viewModel != null) {
                    // read viewModel.successImageDrawable
                    viewModelSuccessImageDrawable = viewModel.getSuccessImageDrawable();
                    // read viewModel.nextTitle
                    viewModelNextTitle = viewModel.getNextTitle();
                    // read viewModel.nextImage
                    viewModelNextImage = viewModel.getNextImage();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.nextImage, viewModelNextImage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nextTitle, viewModelNextTitle);
            // These writes run on every dirty pass even when the values have not changed, since
            // the code keeps no earlier values to compare against.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.successImage, viewModelSuccessImageDrawable);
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
