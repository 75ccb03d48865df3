/*
 * Binds dialog_update_info to its root FrameLayout and one close Button. The inflate overloads
 * build the tree and delegate to bind. bind finds the Button by id and throws a
 * NullPointerException naming the id when the Button is absent.
 */
package jp.co.fenvelin.android.bpnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.bpnote.R;

public final class DialogUpdateInfoBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final Button close;

    private DialogUpdateInfoBinding(@NonNull FrameLayout rootView, @NonNull Button close) {
        this.rootView = rootView;
        this.close = close;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogUpdateInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogUpdateInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the returned view is the layout root; attachToParent true then adds
        // it by hand and requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_update_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogUpdateInfoBinding bind(@NonNull View rootView) {
        // Look up each required child; on a miss, report the id that was not found.
        int id;
        // The labeled block sends a failed lookup to the shared throw below, with id still set to
        // the id that was not found.
        missingId: {
            id = R.id.close;
            Button close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout root is not a FrameLayout.
            return new DialogUpdateInfoBinding((FrameLayout) rootView, close);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
