/*
 * Holds typed references to the views of the fragment_graph_pressure_level_change layout, so
 * callers need not look each one up by id. Either inflate method builds the view tree and hands it
 * to bind. bind resolves the five required children in a fixed order. It either returns a
 * populated instance or throws, naming the first id it could not find. The instance only stores
 * references; it does not listen to or change the views.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.bpnote.R;

public final class FragmentGraphPressureLevelChangeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView btAnother;

    @NonNull
    public final ImageView btRotate;

    @NonNull
    public final LinearLayout frameAdvice;

    @NonNull
    public final TextView graphComment;

    @NonNull
    public final LinearLayout surfaceView;

    /**
     * Private so that instances come only from bind, which has already checked that every argument
     * is present.
     */
    private FragmentGraphPressureLevelChangeBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView btAnother, @NonNull ImageView btRotate,
            @NonNull LinearLayout frameAdvice, @NonNull TextView graphComment,
            @NonNull LinearLayout surfaceView) {
        this.rootView = rootView;
        this.btAnother = btAnother;
        this.btRotate = btRotate;
        this.frameAdvice = frameAdvice;
        this.graphComment = graphComment;
        this.surfaceView = surfaceView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGraphPressureLevelChangeBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's own layout_ attributes are not turned into layout params, so
        // the caller must supply params when adding the root to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGraphPressureLevelChangeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root from it.
        // Attaching is done by hand below, so attachToParent true with a null parent throws at
        // addView.
        View root = inflater.inflate(R.layout.fragment_graph_pressure_level_change, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGraphPressureLevelChangeBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.bt_another;
            ImageView btAnother = ViewBindings.findChildViewById(rootView, id);
            if (btAnother == null) {
                break missingId;
            }

            id = R.id.bt_rotate;
            ImageView btRotate = ViewBindings.findChildViewById(rootView, id);
            if (btRotate == null) {
                break missingId;
            }

            id = R.id.frame_advice;
            LinearLayout frameAdvice = ViewBindings.findChildViewById(rootView, id);
            if (frameAdvice == null) {
                break missingId;
            }

            id = R.id.graph_comment;
            TextView graphComment = ViewBindings.findChildViewById(rootView, id);
            if (graphComment == null) {
                break missingId;
            }

            id = R.id.surfaceView;
            LinearLayout surfaceView = ViewBindings.findChildViewById(rootView, id);
            if (surfaceView == null) {
                break missingId;
            }

            // The cast requires the layout's root element to be a LinearLayout; any other root
            // type throws ClassCastException here.
            return new FragmentGraphPressureLevelChangeBinding((LinearLayout) rootView, btAnother,
                    btRotate, frameAdvice, graphComment, surfaceView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
