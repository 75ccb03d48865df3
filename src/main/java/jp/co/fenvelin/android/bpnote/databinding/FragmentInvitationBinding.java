/*
 * Binds the fragment_invitation layout: an image, a notice text and the restore and start buttons
 * under a ConstraintLayout root. inflate builds the tree and delegates to bind. bind looks up the
 * four views in order and returns the binding only when all are present; otherwise it throws with
 * the resource name of the first missing one.
 */
package jp.co.fenvelin.android.bpnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.bpnote.R;

public final class FragmentInvitationBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, which returns it with its concrete
     * ConstraintLayout type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView notice;

    @NonNull
    public final Button restore;

    @NonNull
    public final Button start;

    private FragmentInvitationBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
            @NonNull TextView notice, @NonNull Button restore, @NonNull Button start) {
        this.rootView = rootView;
        this.image = image;
        this.notice = notice;
        this.restore = restore;
        this.start = start;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentInvitationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentInvitationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with the parent only to obtain layout params for the root, then attaches by
        // hand. A null parent with attachToParent true throws at addView.
        View root = inflater.inflate(R.layout.fragment_invitation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentInvitationBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.notice;
            TextView notice = ViewBindings.findChildViewById(rootView, id);
            if (notice == null) {
                break missingId;
            }

            id = R.id.restore;
            Button restore = ViewBindings.findChildViewById(rootView, id);
            if (restore == null) {
                break missingId;
            }

            id = R.id.start;
            // start is the last check, so reaching the return below means all four lookups
            // returned non-null.
            Button start = ViewBindings.findChildViewById(rootView, id);
            if (start == null) {
                break missingId;
            }

            return new FragmentInvitationBinding((ConstraintLayout) rootView, image, notice,
                    restore, start);
        }
        // getResourceName yields the full name in package:type/entry form. It throws
        // Resources.NotFoundException instead if id is not a known resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
