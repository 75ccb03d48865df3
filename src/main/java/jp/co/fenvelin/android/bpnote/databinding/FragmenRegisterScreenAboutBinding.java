/*
 * Data-binding holder for fragmen_register_screen_about that exposes the closeBtn and registerBtn
 * TextViews. Each inflate and bind overload delegates to a ViewDataBinding helper with this layout
 * id. The helper returns the concrete subclass, which passes the two views to the protected
 * constructor. Overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent().
 */
package jp.co.fenvelin.android.bpnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.fenvelin.android.bpnote.R;

public abstract class FragmenRegisterScreenAboutBinding extends ViewDataBinding {
    @NonNull
    public final TextView closeBtn;

    @NonNull
    public final TextView registerBtn;

    protected FragmenRegisterScreenAboutBinding(Object _bindingComponent, View _root,
            int _localFieldCount, TextView closeBtn, TextView registerBtn) {
        // ViewDataBinding receives the component, the root and the count of observable fields to
        // track. The two views are stored once and never reassigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.closeBtn = closeBtn;
        this.registerBtn = registerBtn;
    }

    @NonNull
    public static FragmenRegisterScreenAboutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default component so that callers avoid the deprecated four-argument form.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmenRegisterScreenAboutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates this layout under root, attaching only when attachToRoot is
        // true, and returns the binding typed as this class.
        return ViewDataBinding.<FragmenRegisterScreenAboutBinding>inflateInternal(inflater, R.layout.fragmen_register_screen_about, root, attachToRoot, component);
    }

    @NonNull
    public static FragmenRegisterScreenAboutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmenRegisterScreenAboutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null root with attach false returns a detached view without parent layout params.
        return ViewDataBinding.<FragmenRegisterScreenAboutBinding>inflateInternal(inflater, R.layout.fragmen_register_screen_about, null, false, component);
    }

    public static FragmenRegisterScreenAboutBinding bind(@NonNull View view) {
        // Binds an already-inflated view using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmenRegisterScreenAboutBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The static ViewDataBinding bind resolves the binding for this layout id; the cast
        // narrows its ViewDataBinding result to this type.
        return (FragmenRegisterScreenAboutBinding)bind(component, view, R.layout.fragmen_register_screen_about);
    }
}
