/*
 * Binds dialogfragment_login to a LinearLayout root and five children: cancel, login and regist
 * TextViews, plus EditTexts for the login id and the password. inflate builds the tree detached,
 * optionally attaches it to a parent, and passes it to bind. bind looks up each child by id in a
 * fixed order and throws with the first id it cannot find. The background field is not a separate
 * child; bind sets it to the root view itself, so background and getRoot() return the same object.
 */
package jp.co.fenvelin.android.bpnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.bpnote.R;

public final class DialogfragmentLoginBinding implements ViewBinding {
    /**
     * Holds the same object as background, set by bind.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout background;

    @NonNull
    public final TextView cancelButton;

    @NonNull
    public final TextView loginButton;

    @NonNull
    public final EditText loginId;

    @NonNull
    public final EditText loginPassword;

    @NonNull
    public final TextView registButton;

    private DialogfragmentLoginBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout background, @NonNull TextView cancelButton,
            @NonNull TextView loginButton, @NonNull EditText loginId,
            @NonNull EditText loginPassword, @NonNull TextView registButton) {
        this.rootView = rootView;
        this.background = background;
        this.cancelButton = cancelButton;
        this.loginButton = loginButton;
        this.loginId = loginId;
        this.loginPassword = loginPassword;
        this.registButton = registButton;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogfragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogfragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the returned view is the layout root; attachToParent
        // true then adds it with addView and requires a non-null parent.
        View root = inflater.inflate(R.layout.dialogfragment_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogfragmentLoginBinding bind(@NonNull View rootView) {
        // Look up each required child; on a miss, report the id that was not found.
        int id;
        missingId: {
            // background comes from the root itself, not from an id lookup. This cast runs before
            // any lookup, so a root that is not a LinearLayout throws ClassCastException before
            // any missing-id check.
            LinearLayout background = (LinearLayout) rootView;

            // The lookup order is cancel, login, id, password, regist. If both login_id and
            // regist_button are absent, the error names login_id, because its check comes first.
            id = R.id.cancel_button;
            TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.login_button;
            TextView loginButton = ViewBindings.findChildViewById(rootView, id);
            if (loginButton == null) {
                break missingId;
            }

            id = R.id.login_id;
            EditText loginId = ViewBindings.findChildViewById(rootView, id);
            if (loginId == null) {
                break missingId;
            }

            // The password EditText is found by id like the others; this code sets no input type
            // or other behaviour on it.
            id = R.id.login_password;
            EditText loginPassword = ViewBindings.findChildViewById(rootView, id);
            if (loginPassword == null) {
                break missingId;
            }

            id = R.id.regist_button;
            TextView registButton = ViewBindings.findChildViewById(rootView, id);
            if (registButton == null) {
                break missingId;
            }

            // rootView and background are the same view passed twice, once cast for the root field
            // and once already cast above.
            return new DialogfragmentLoginBinding((LinearLayout) rootView, background, cancelButton,
                    loginButton, loginId, loginPassword, registButton);
        }
        // getResourceName gives the id's full resource name for the message instead of the raw
        // integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
