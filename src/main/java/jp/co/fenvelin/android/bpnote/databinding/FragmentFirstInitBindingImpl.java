/*
 * Implements the first-setup binding. Construction resolves the layout's views into a 19-slot
 * array, passes them to the parent constructor and schedules a full first bind. Each setter stores
 * its string, sets one bit in mDirtyFlags, notifies observers and requests a rebind.
 * executeBindings then takes and clears the bits under the object lock. It writes only the text
 * views whose own bit, or the full-refresh bit 0x10, is set. setVariable maps numeric variable ids
 * onto the same four setters.
 */
package jp.co.fenvelin.android.bpnote.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.co.fenvelin.android.bpnote.R;

public class FragmentFirstInitBindingImpl extends FragmentFirstInitBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Assigns views found by id to fixed slots 5 through 18 of the bindings array. Slots 0 to
        // 4 hold the root and the four bound text views, whose layout tags are cleared in the
        // constructor. These slot numbers must match the indexes the private constructor reads.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.navi_title, 5);
        sViewsWithIds.put(R.id.init_base_title, 6);
        sViewsWithIds.put(R.id.nick_name_setting_view, 7);
        sViewsWithIds.put(R.id.nick_name_title, 8);
        sViewsWithIds.put(R.id.nick_name_delete, 9);
        sViewsWithIds.put(R.id.birthday_setting_view, 10);
        sViewsWithIds.put(R.id.birthday_title, 11);
        sViewsWithIds.put(R.id.sex_setting_view, 12);
        sViewsWithIds.put(R.id.sex_title, 13);
        sViewsWithIds.put(R.id.mokuhyou_title, 14);
        sViewsWithIds.put(R.id.mokuhyou_setting_view, 15);
        sViewsWithIds.put(R.id.mokuhyou_setting_arrow_image, 16);
        sViewsWithIds.put(R.id.anotaion_text, 17);
        sViewsWithIds.put(R.id.next, 18);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public FragmentFirstInitBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and fills the array. Handing the array to the private
        // constructor lets all parent fields be set in a single super call.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private FragmentFirstInitBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields, so there is nothing for onFieldChange to observe. Each cast
        // indexes the array by the slot numbers above: for example, bindings[17] is anotaion_text
        // and fills the first view parameter.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[18]
            , (android.widget.LinearLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[13]
            );
        // Clears the layout tags on the root and the four bound text views once they have been
        // found. setRootTag then records this binding on root.
        this.birthdayText.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mokuhyouText.setTag(null);
        this.nickNameText.setTag(null);
        this.sexText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces the flags with 0x10 rather than ORing it in. Every mask in executeBindings
        // includes 0x10, so the next pass rewrites all four texts. This also overwrites the
        // field's all-ones initial value.
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true from a setter call or invalidateAll until the next executeBindings zeroes
        // the flags.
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
        if (7 == variableId) {
            setNickName((java.lang.String) variable);
        }
        else if (11 == variableId) {
            setSex((java.lang.String) variable);
        }
        else if (1 == variableId) {
            setBirthday((java.lang.String) variable);
        }
        else if (5 == variableId) {
            setMokuhyou((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setNickName(@Nullable String NickName) {
        // The value is stored before the bit is set under the lock. Any pass that later takes the
        // bit therefore reads the new value. The bits are: nickName 0x1, sex 0x2, birthday 0x4,
        // mokuhyou 0x8.
        this.mNickName = NickName;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setSex(@Nullable String Sex) {
        this.mSex = Sex;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setBirthday(@Nullable String Birthday) {
        this.mBirthday = Birthday;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setMokuhyou(@Nullable String Mokuhyou) {
        this.mMokuhyou = Mokuhyou;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and zeroes mDirtyFlags in one locked step. A setter that runs during the pass
        // sets a fresh bit and requests another rebind instead of being lost. Example: after
        // setSex alone, dirtyFlags is 0x2, so only the 0x12 mask matches and only sexText changes.
        // After invalidateAll it is 0x10, so all four masks match.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is read once into a local after the flags are taken. A null value is handed
        // to the text adapter unchanged.
        java.lang.String nickNameJavaLangStringNull = mNickName;
        java.lang.String sexJavaLangStringNull = mSex;
        java.lang.String birthdayJavaLangStringNull = mBirthday;
        java.lang.String mokuhyouJavaLangStringNull = mMokuhyou;

        if ((dirtyFlags & 0x14L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.birthdayText, birthdayJavaLangStringNull);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mokuhyouText, mokuhyouJavaLangStringNull);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nickNameText, nickNameJavaLangStringNull);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sexText, sexJavaLangStringNull);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): nickName
        flag 1 (0x2L): sex
        flag 2 (0x4L): birthday
        flag 3 (0x8L): mokuhyou
        flag 4 (0x10L): null
    flag mapping end*/
}
