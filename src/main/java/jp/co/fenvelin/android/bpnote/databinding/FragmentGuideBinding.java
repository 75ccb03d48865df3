/*
 * Binds the fragment_guide layout: a ViewFlipper of guide contents, the next and setting buttons
 * and the pages text. Callers get an instance from inflate, which inflates the layout and
 * delegates to bind, or from bind directly on an existing tree. Either way, all four views are
 * looked up once and kept as final references for the caller to drive.
 */
package jp.co.fenvelin.android.bpnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.bpnote.R;

public final class FragmentGuideBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ViewFlipper guideContents;

    @NonNull
    public final Button next;

    @NonNull
    public final TextView pages;

    @NonNull
    public final Button setting;

    private FragmentGuideBinding(@NonNull LinearLayout rootView,
            @NonNull ViewFlipper guideContents, @NonNull Button next, @NonNull TextView pages,
            @NonNull Button setting) {
        this.rootView = rootView;
        this.guideContents = guideContents;
        this.next = next;
        this.pages = pages;
        this.setting = setting;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGuideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against the parent without attaching, then adds the root manually, so the root
        // keeps layout params made by the parent either way. A true attachToParent therefore needs
        // a non-null parent.
        View root = inflater.inflate(R.layout.fragment_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGuideBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.guide_contents;
            // Views are checked in this order. If guide_contents and next resolve but pages does
            // not, id is left at R.id.pages and setting is never looked up. The exception message
            // then ends with the resource name of pages.
            ViewFlipper guideContents = ViewBindings.findChildViewById(rootView, id);
            if (guideContents == null) {
                break missingId;
            }

            id = R.id.next;
            Button next = ViewBindings.findChildViewById(rootView, id);
            if (next == null) {
                break missingId;
            }

            id = R.id.pages;
            TextView pages = ViewBindings.findChildViewById(rootView, id);
            if (pages == null) {
                break missingId;
            }

            id = R.id.setting;
            Button setting = ViewBindings.findChildViewById(rootView, id);
            if (setting == null) {
                break missingId;
            }

            // Requires the layout's root element to be a LinearLayout; otherwise this cast throws
            // ClassCastException.
            return new FragmentGuideBinding((LinearLayout) rootView, guideContents, next, pages,
                    setting);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
