/*
 * Concrete binding for agree_dialog. Setting either variable, or a change of
 * viewModel.buttonEnabled, ORs a bit into mDirtyFlags and requests a rebind. executeBindings then
 * takes and clears the flags under the lock and updates only the views those bits cover: texts,
 * checkbox states and row visibility from the view model's dialog type, the agree button's enabled
 * state from buttonEnabled, and, after invalidateAll, the listeners. The listeners are five
 * numbered callback objects that route back into _internalCallbackOnClick and
 * _internalCallbackOnCheckedChanged by source ID, so checkbox changes reach updateButtonStatus,
 * the button reaches onClickButton and the links reach openInCustomTab.
 */
package jp.co.fenvelin.android.common.agreedialog.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.co.fenvelin.android.common.agreedialog.BR;

public class AgreeDialogBindingImpl extends AgreeDialogBinding implements jp.co.fenvelin.android.common.agreedialog.generated.callback.OnCheckedChangeListener.Listener, jp.co.fenvelin.android.common.agreedialog.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    // values
    // listeners
    // Inverse Binding Event Handlers

    public AgreeDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills an 11-slot array from the layout's binding
        // tags, with the FrameLayout root in slot 0 and the ten bound views after it; the private
        // constructor unpacks that array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private AgreeDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, slot 0 being viewModel.buttonEnabled (see
        // onFieldChange); array slots map to views, e.g. bindings[10] is the agree button and
        // bindings[1] the title.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[3]
            , (android.widget.Button) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.CheckBox) bindings[9]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.CheckBox) bindings[6]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            );
        // The binding tags were only needed by mapBindings, so they are cleared from every view;
        // setRootTag then stores this binding on the root view.
        this.additionalMessage.setTag(null);
        this.agreeButton.setTag(null);
        this.baseMessage.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.privacyPolicyCheckBox.setTag(null);
        this.privacyPolicyLayout.setTag(null);
        this.privacyPolicyLink.setTag(null);
        this.termCheckBox.setTag(null);
        this.termLayout.setTag(null);
        this.termLink.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new jp.co.fenvelin.android.common.agreedialog.generated.callback.OnCheckedChangeListener(this, 4);
        mCallback5 = new jp.co.fenvelin.android.common.agreedialog.generated.callback.OnClickListener(this, 5);
        mCallback2 = new jp.co.fenvelin.android.common.agreedialog.generated.callback.OnCheckedChangeListener(this, 2);
        mCallback3 = new jp.co.fenvelin.android.common.agreedialog.generated.callback.OnClickListener(this, 3);
        mCallback1 = new jp.co.fenvelin.android.common.agreedialog.generated.callback.OnClickListener(this, 1);
        // The first pass runs with mViewModel still null unless a variable is set before it: texts
        // become null, both rows are visible and unchecked, the button is disabled (null unboxes
        // to false), and the listeners are attached.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: flag 3 alone stands for everything, because both masks
                // executeBindings tests, 0xc and 0xd, include bit 0x8.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from a setter or LiveData change until the next executeBindings clears the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Entry point for code that only knows BR IDs: an unknown ID changes nothing and returns
        // false, a known one is cast, so a value of the wrong type throws ClassCastException.
        boolean variableSet = true;
        if (BR.mAgreeDialog == variableId) {
            setMAgreeDialog((jp.co.fenvelin.android.common.agreedialog.AgreeDialog) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((jp.co.fenvelin.android.common.agreedialog.AgreeDialogViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMAgreeDialog(@Nullable jp.co.fenvelin.android.common.agreedialog.AgreeDialog MAgreeDialog) {
        // Only flag 1 (0x2) is set, and no mask in executeBindings includes it, so a new dialog
        // changes no view; it is read only when a link is clicked.
        this.mMAgreeDialog = MAgreeDialog;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.mAgreeDialog);
        super.requestRebind();
    }
    /**
     * Flag 2 (0x4) lies in both 0xc and 0xd, so a new view model refreshes texts, rows, checkbox
     * states and the button, and moves the LiveData registration to its buttonEnabled.
     */
    public void setViewModel(@Nullable jp.co.fenvelin.android.common.agreedialog.AgreeDialogViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Called when an observed field changes; local field 0 is the buttonEnabled LiveData
        // registered in executeBindings, and returning true requests a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelButtonEnabled((jp.co.fenvelin.android.common.agreedialog.SafeLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelButtonEnabled(jp.co.fenvelin.android.common.agreedialog.SafeLiveData<java.lang.Boolean> ViewModelButtonEnabled, int fieldId) {
        // Only a whole-object change (BR._all) counts; it sets flag 0, which only mask 0xd covers,
        // so just the agree button's enabled state is rebound.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are taken and reset in one locked step, so a change that arrives during this pass
        // sets fresh flags and gets its own rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelBaseMessage = null;
        int viewModelDialogTypeDialogTypeTermViewGONEViewVISIBLE = 0;
        boolean viewModelDialogTypeDialogTypePrivacyPolicy = false;
        jp.co.fenvelin.android.common.agreedialog.DialogType viewModelDialogType = null;
        java.lang.String viewModelTitle = null;
        jp.co.fenvelin.android.common.agreedialog.SafeLiveData<java.lang.Boolean> viewModelButtonEnabled = null;
        java.lang.Boolean viewModelButtonEnabledGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelButtonEnabledGetValue = false;
        int viewModelDialogTypeDialogTypePrivacyPolicyViewGONEViewVISIBLE = 0;
        boolean viewModelDialogTypeDialogTypeTerm = false;
        java.lang.String viewModelAdditionalMessage = null;
        // Read once into a local, so the whole pass works on one view model even if setViewModel
        // runs meanwhile.
        jp.co.fenvelin.android.common.agreedialog.AgreeDialogViewModel viewModel = mViewModel;

        // 0xd covers flags 0, 2 and 3 (a buttonEnabled change, a new view model, a full
        // invalidate); the inner 0xc block, flags 2 and 3, reads the values that depend only on
        // the view model itself.
        if ((dirtyFlags & 0xdL) != 0) {


            if ((dirtyFlags & 0xcL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.baseMessage
                        viewModelBaseMessage = viewModel.getBaseMessage();
                        // read viewModel.dialogType
                        viewModelDialogType = viewModel.getDialogType();
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                        // read viewModel.additionalMessage
                        viewModelAdditionalMessage = viewModel.getAdditionalMessage();
                    }


                    // read viewModel.dialogType == DialogType.PrivacyPolicy
                    viewModelDialogTypeDialogTypePrivacyPolicy = (viewModelDialogType) == (jp.co.fenvelin.android.common.agreedialog.DialogType.PrivacyPolicy);
                    // read viewModel.dialogType == DialogType.Term
                    viewModelDialogTypeDialogTypeTerm = (viewModelDialogType) == (jp.co.fenvelin.android.common.agreedialog.DialogType.Term);
                if((dirtyFlags & 0xcL) != 0) {
                    if(viewModelDialogTypeDialogTypePrivacyPolicy) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                if((dirtyFlags & 0xcL) != 0) {
                    if(viewModelDialogTypeDialogTypeTerm) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read viewModel.dialogType == DialogType.PrivacyPolicy ? View.GONE : View.VISIBLE
                    viewModelDialogTypeDialogTypePrivacyPolicyViewGONEViewVISIBLE = ((viewModelDialogTypeDialogTypePrivacyPolicy) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read viewModel.dialogType == DialogType.Term ? View.GONE : View.VISIBLE
                    viewModelDialogTypeDialogTypeTermViewGONEViewVISIBLE = ((viewModelDialogTypeDialogTypeTerm) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }

                // buttonEnabled is fetched under 0xd, so it is read again on its own change as
                // well as on a new view model.
                if (viewModel != null) {
                    // read viewModel.buttonEnabled
                    viewModelButtonEnabled = viewModel.getButtonEnabled();
                }
                // Observes this LiveData as local field 0 and drops a previously observed one that
                // differs; a null view model clears the registration. LiveData is only observed
                // once a lifecycle owner is set on the binding.
                updateLiveDataRegistration(0, viewModelButtonEnabled);


                if (viewModelButtonEnabled != null) {
                    // read viewModel.buttonEnabled.getValue()
                    viewModelButtonEnabledGetValue = viewModelButtonEnabled.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.buttonEnabled.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelButtonEnabledGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelButtonEnabledGetValue);
        }
        // batch finished
        if ((dirtyFlags & 0xcL) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.additionalMessage, viewModelAdditionalMessage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.baseMessage, viewModelBaseMessage);
            // Example: dialogType Term hides the privacy row and checks its box, leaving only the
            // terms row visible and unchecked; PrivacyPolicy does the reverse; any other type or a
            // null view model shows both rows unchecked. If the check listeners were attached in
            // an earlier pass, a changed state here fires them and reaches updateButtonStatus; in
            // the pass that first attaches them it does not, because the 0x8 block runs after this
            // one.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.privacyPolicyCheckBox, viewModelDialogTypeDialogTypeTerm);
            this.privacyPolicyLayout.setVisibility(viewModelDialogTypeDialogTypeTermViewGONEViewVISIBLE);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.termCheckBox, viewModelDialogTypeDialogTypePrivacyPolicy);
            this.termLayout.setVisibility(viewModelDialogTypeDialogTypePrivacyPolicyViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelTitle);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // api target 1

            this.agreeButton.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelButtonEnabledGetValue);
        }
        // Listeners are attached only under flag 3; the callback objects are fixed for the
        // binding's life, so later passes have no need to attach them again.
        if ((dirtyFlags & 0x8L) != 0) {
            // api target 1

            this.agreeButton.setOnClickListener(mCallback5);
            // With a null InverseBindingListener the checked state is not written back to the view
            // model; the check callbacks read both boxes instead.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.privacyPolicyCheckBox, (android.widget.CompoundButton.OnCheckedChangeListener)mCallback4, (androidx.databinding.InverseBindingListener)null);
            this.privacyPolicyLink.setOnClickListener(mCallback3);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.termCheckBox, (android.widget.CompoundButton.OnCheckedChangeListener)mCallback2, (androidx.databinding.InverseBindingListener)null);
            this.termLink.setOnClickListener(mCallback1);
        }
    }
    // Listener Stub Implementations
    // callback impls
    public final void _internalCallbackOnCheckedChanged(int sourceId , android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        switch(sourceId) {
            case 4: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // termCheckBox.checked
                boolean termCheckBoxChecked = false;
                // privacyPolicyCheckBox.checked
                boolean privacyPolicyCheckBoxChecked = false;
                // viewModel
                jp.co.fenvelin.android.common.agreedialog.AgreeDialogViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    termCheckBoxChecked = termCheckBox.isChecked();

                    privacyPolicyCheckBoxChecked = privacyPolicyCheckBox.isChecked();

                    // Example: ticking the terms box while the privacy box is unticked calls
                    // updateButtonStatus(true, false).
                    viewModel.updateButtonStatus(termCheckBoxChecked, privacyPolicyCheckBoxChecked);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // termCheckBox.checked
                boolean termCheckBoxChecked = false;
                // privacyPolicyCheckBox.checked
                boolean privacyPolicyCheckBoxChecked = false;
                // viewModel
                jp.co.fenvelin.android.common.agreedialog.AgreeDialogViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    termCheckBoxChecked = termCheckBox.isChecked();

                    privacyPolicyCheckBoxChecked = privacyPolicyCheckBox.isChecked();

                    viewModel.updateButtonStatus(termCheckBoxChecked, privacyPolicyCheckBoxChecked);
                }
                break;
            }
        }
    }
    /**
     * Source 5 is the agree button, 3 the privacy link and 1 the terms link; the links go to the
     * dialog variable, not the view model, and a null target drops the click.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 5: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                jp.co.fenvelin.android.common.agreedialog.AgreeDialogViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClickButton();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // mAgreeDialog != null
                boolean mAgreeDialogJavaLangObjectNull = false;
                // mAgreeDialog
                jp.co.fenvelin.android.common.agreedialog.AgreeDialog mAgreeDialog = mMAgreeDialog;



                mAgreeDialogJavaLangObjectNull = (mAgreeDialog) != (null);
                if (mAgreeDialogJavaLangObjectNull) {



                    mAgreeDialog.openInCustomTab(jp.co.fenvelin.android.common.agreedialog.AgreeDialogAppConsts.URL_PRIVACY);
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // mAgreeDialog != null
                boolean mAgreeDialogJavaLangObjectNull = false;
                // mAgreeDialog
                jp.co.fenvelin.android.common.agreedialog.AgreeDialog mAgreeDialog = mMAgreeDialog;



                mAgreeDialogJavaLangObjectNull = (mAgreeDialog) != (null);
                if (mAgreeDialogJavaLangObjectNull) {



                    mAgreeDialog.openInCustomTab(jp.co.fenvelin.android.common.agreedialog.AgreeDialogAppConsts.URL_TERMS_OF_USE);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.buttonEnabled
        flag 1 (0x2L): mAgreeDialog
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): viewModel.dialogType == DialogType.PrivacyPolicy ? View.GONE : View.VISIBLE
        flag 5 (0x20L): viewModel.dialogType == DialogType.PrivacyPolicy ? View.GONE : View.VISIBLE
        flag 6 (0x40L): viewModel.dialogType == DialogType.Term ? View.GONE : View.VISIBLE
        flag 7 (0x80L): viewModel.dialogType == DialogType.Term ? View.GONE : View.VISIBLE
    flag mapping end*/
    //end
}
