/*
 * Declares the binding for the first-setup screen. It exposes one final reference per view in
 * fragment_first_init and four nullable strings: nick name, birthday, sex and mokuhyou. Those
 * strings are read through plain getters, and their setters are left abstract for a subclass.
 * Every inflate and bind overload funnels into ViewDataBinding with R.layout.fragment_first_init,
 * so ViewDataBinding decides from the layout id which concrete binding is built. The views are
 * assigned once in the constructor and never replaced.
 */
package jp.co.fenvelin.android.bpnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.fenvelin.android.bpnote.R;

public abstract class FragmentFirstInitBinding extends ViewDataBinding {

    @NonNull
    public final TextView anotaionText;

    @NonNull
    public final ConstraintLayout birthdaySettingView;

    @NonNull
    public final TextView birthdayText;

    @NonNull
    public final TextView birthdayTitle;

    @NonNull
    public final TextView initBaseTitle;

    @NonNull
    public final ImageView mokuhyouSettingArrowImage;

    @NonNull
    public final ConstraintLayout mokuhyouSettingView;

    @NonNull
    public final TextView mokuhyouText;

    @NonNull
    public final TextView mokuhyouTitle;

    @NonNull
    public final TextView naviTitle;

    @NonNull
    public final TextView next;

    @NonNull
    public final LinearLayout nickNameDelete;

    @NonNull
    public final ConstraintLayout nickNameSettingView;

    @NonNull
    public final TextView nickNameText;

    @NonNull
    public final TextView nickNameTitle;

    @NonNull
    public final ConstraintLayout sexSettingView;

    @NonNull
    public final TextView sexText;

    @NonNull
    public final TextView sexTitle;

    @Bindable
    protected String mNickName;

    @Bindable
    protected String mBirthday;

    @Bindable
    protected String mSex;

    @Bindable
    protected String mMokuhyou;

    /**
     * _localFieldCount goes straight to ViewDataBinding. Each view argument is stored in the field
     * of the same name, so a subclass must pass views in exactly this parameter order. Swapping
     * two arguments of the same type, such as two TextViews, would still compile but would wire
     * the wrong widget to a field.
     */
    protected FragmentFirstInitBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView anotaionText, ConstraintLayout birthdaySettingView, TextView birthdayText,
        TextView birthdayTitle, TextView initBaseTitle, ImageView mokuhyouSettingArrowImage,
        ConstraintLayout mokuhyouSettingView, TextView mokuhyouText, TextView mokuhyouTitle,
        TextView naviTitle, TextView next, LinearLayout nickNameDelete,
        ConstraintLayout nickNameSettingView, TextView nickNameText, TextView nickNameTitle,
        ConstraintLayout sexSettingView, TextView sexText, TextView sexTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.anotaionText = anotaionText;
        this.birthdaySettingView = birthdaySettingView;
        this.birthdayText = birthdayText;
        this.birthdayTitle = birthdayTitle;
        this.initBaseTitle = initBaseTitle;
        this.mokuhyouSettingArrowImage = mokuhyouSettingArrowImage;
        this.mokuhyouSettingView = mokuhyouSettingView;
        this.mokuhyouText = mokuhyouText;
        this.mokuhyouTitle = mokuhyouTitle;
        this.naviTitle = naviTitle;
        this.next = next;
        this.nickNameDelete = nickNameDelete;
        this.nickNameSettingView = nickNameSettingView;
        this.nickNameText = nickNameText;
        this.nickNameTitle = nickNameTitle;
        this.sexSettingView = sexSettingView;
        this.sexText = sexText;
        this.sexTitle = sexTitle;
    }

    /**
     * This setter is abstract so the subclass can pair the field write with its own change
     * tracking and rebind request. The same holds for the other three setters.
     */
    public abstract void setNickName(@Nullable String nickName);

    @Nullable
    public String getNickName() {
        return mNickName;
    }

    public abstract void setBirthday(@Nullable String birthday);

    @Nullable
    public String getBirthday() {
        return mBirthday;
    }

    public abstract void setSex(@Nullable String sex);

    @Nullable
    public String getSex() {
        return mSex;
    }

    public abstract void setMokuhyou(@Nullable String mokuhyou);

    @Nullable
    public String getMokuhyou() {
        return mMokuhyou;
    }

    /**
     * This overload uses the default binding component. It forwards attachToRoot, so with true the
     * inflated layout is added to root.
     */
    @NonNull
    public static FragmentFirstInitBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This overload takes an explicit component, which is handed to ViewDataBinding along with the
     * layout id. It is marked deprecated.
     */
    @NonNull
    @Deprecated
    public static FragmentFirstInitBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentFirstInitBinding>inflateInternal(inflater, R.layout.fragment_first_init, root, attachToRoot, component);
    }

    /**
     * This overload inflates with no parent and without attaching. No parent layout params are
     * applied, and the caller must add the root view itself.
     */
    @NonNull
    public static FragmentFirstInitBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentFirstInitBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<FragmentFirstInitBinding>inflateInternal(inflater, R.layout.fragment_first_init, null, false, component);
    }

    /**
     * Wraps a view that is already inflated, using the default component. The layout id passed
     * along tells ViewDataBinding which binding to build, and the result is cast back to this
     * type.
     */
    public static FragmentFirstInitBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentFirstInitBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentFirstInitBinding)bind(component, view, R.layout.fragment_first_init);
    }
}
