/*
 * Binds the dialog_setting_step layout to typed view references. Both inflate overloads build the
 * view tree and then call bind. bind looks up the close Button and the setting TextView under the
 * root and wraps them, with the root FrameLayout, in one holder. A layout that lacks either id
 * therefore fails the same way, whether it was inflated here or passed in as an existing view.
 */
package jp.co.fenvelin.android.bpnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.bpnote.R;

public final class DialogSettingStepBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final Button close;

    @NonNull
    public final TextView setting;

    private DialogSettingStepBinding(@NonNull FrameLayout rootView, @NonNull Button close,
            @NonNull TextView setting) {
        this.rootView = rootView;
        this.close = close;
        this.setting = setting;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSettingStepBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSettingStepBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root rather than the parent,
        // while the parent still supplies layout params; the addView below then attaches it.
        // Passing attachToParent true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.dialog_setting_step, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSettingStepBinding bind(@NonNull View rootView) {
        // Look up each required child; on a miss, report the id that was not found.
        int id;
        // Each failed lookup breaks out of the labeled block to one shared error path. id always
        // holds the id tried last, so the message names the first missing view in lookup order.
        missingId: {
            id = R.id.close;
            Button close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            id = R.id.setting;
            TextView setting = ViewBindings.findChildViewById(rootView, id);
            if (setting == null) {
                break missingId;
            }

            // The cast expects the layout root to be a FrameLayout; any other root type throws
            // ClassCastException here.
            return new DialogSettingStepBinding((FrameLayout) rootView, close, setting);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
