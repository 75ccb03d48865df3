/*
 * Binds the fragment_lornelio_logined layout, a RelativeLayout holding a back button, a header
 * frame and four text views, including lornelio_button and logout_button. The two inflate methods
 * end in bind, which walks the six ids in a fixed order. bind stops at the first id with no
 * matching view and reports it in a NullPointerException. When all six resolve, it returns an
 * instance whose public final fields give direct access to each view.
 */
package jp.co.fenvelin.android.bpnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.bpnote.R;

public final class FragmentLornelioLoginedBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button back;

    @NonNull
    public final FrameLayout header;

    /**
     * Typed as TextView, so the layout element with this id must be a TextView or a subclass for
     * bind's lookup to succeed.
     */
    @NonNull
    public final TextView lornelioButton;

    @NonNull
    public final TextView lornelioExp1;

    @NonNull
    public final TextView lornelioExp2;

    @NonNull
    public final TextView logoutButton;

    private FragmentLornelioLoginedBinding(@NonNull RelativeLayout rootView, @NonNull Button back,
            @NonNull FrameLayout header, @NonNull TextView lornelioButton,
            @NonNull TextView lornelioExp1, @NonNull TextView lornelioExp2,
            @NonNull TextView logoutButton) {
        this.rootView = rootView;
        this.back = back;
        this.header = header;
        this.lornelioButton = lornelioButton;
        this.lornelioExp1 = lornelioExp1;
        this.lornelioExp2 = lornelioExp2;
        this.logoutButton = logoutButton;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLornelioLoginedBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root's layout_ attributes produce no layout params until the
        // caller adds it with params of its own.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLornelioLoginedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_lornelio_logined, parent, false);
        // The root was inflated without attaching, so it is added here; this needs a non-null
        // parent when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLornelioLoginedBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // If back and header exist but lornelio_button is absent, id is R.id.lornelio_button at
        // the break and the remaining three are not looked up. The message then names
        // lornelio_button's resource.
        missingId: {
            id = R.id.back;
            Button back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.header;
            FrameLayout header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.lornelio_button;
            TextView lornelioButton = ViewBindings.findChildViewById(rootView, id);
            if (lornelioButton == null) {
                break missingId;
            }

            id = R.id.lornelio_exp1;
            TextView lornelioExp1 = ViewBindings.findChildViewById(rootView, id);
            if (lornelioExp1 == null) {
                break missingId;
            }

            id = R.id.lornelio_exp2;
            TextView lornelioExp2 = ViewBindings.findChildViewById(rootView, id);
            if (lornelioExp2 == null) {
                break missingId;
            }

            id = R.id.logout_button;
            TextView logoutButton = ViewBindings.findChildViewById(rootView, id);
            if (logoutButton == null) {
                break missingId;
            }

            // The layout's root element must be a RelativeLayout, or this cast throws
            // ClassCastException.
            return new FragmentLornelioLoginedBinding((RelativeLayout) rootView, back, header,
                    lornelioButton, lornelioExp1, lornelioExp2, logoutButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
