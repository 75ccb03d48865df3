/*
 * Binds the fragment_home layout, whose ConstraintLayout root holds a home_tab row, five tab image
 * views and a tab_content FrameLayout. The static inflate methods produce the view tree and pass
 * it to bind. bind resolves all seven children one by one in declaration order and either builds
 * the binding or throws, naming the first absent id. Callers then read the public final fields
 * directly, and getRoot returns the ConstraintLayout itself.
 */
package jp.co.fenvelin.android.bpnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.bpnote.R;

public final class FragmentHomeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout homeTab;

    @NonNull
    public final ImageView tabCalendar;

    @NonNull
    public final FrameLayout tabContent;

    @NonNull
    public final ImageView tabGraph;

    @NonNull
    public final ImageView tabReport;

    @NonNull
    public final ImageView tabSetting;

    @NonNull
    public final ImageView tabSupport;

    private FragmentHomeBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout homeTab,
            @NonNull ImageView tabCalendar, @NonNull FrameLayout tabContent,
            @NonNull ImageView tabGraph, @NonNull ImageView tabReport, @NonNull ImageView tabSetting,
            @NonNull ImageView tabSupport) {
        this.rootView = rootView;
        this.homeTab = homeTab;
        this.tabCalendar = tabCalendar;
        this.tabContent = tabContent;
        this.tabGraph = tabGraph;
        this.tabReport = tabReport;
        this.tabSetting = tabSetting;
        this.tabSupport = tabSupport;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root's own layout_ attributes are not turned into layout
        // params; give the root params of your own when adding it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. attachToParent true needs a non-null
        // parent, since addView is called on it directly below.
        View root = inflater.inflate(R.layout.fragment_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHomeBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // With seven lookups, a layout missing only tab_setting gets through home_tab to
        // tab_report. It then breaks with id equal to R.id.tab_setting and never checks
        // tab_support.
        missingId: {
            id = R.id.home_tab;
            LinearLayout homeTab = ViewBindings.findChildViewById(rootView, id);
            if (homeTab == null) {
                break missingId;
            }

            id = R.id.tab_calendar;
            ImageView tabCalendar = ViewBindings.findChildViewById(rootView, id);
            if (tabCalendar == null) {
                break missingId;
            }

            id = R.id.tab_content;
            // Typed as FrameLayout: if the view with this id is some other class, the assignment
            // throws ClassCastException instead of the missing-view exception.
            FrameLayout tabContent = ViewBindings.findChildViewById(rootView, id);
            if (tabContent == null) {
                break missingId;
            }

            id = R.id.tab_graph;
            ImageView tabGraph = ViewBindings.findChildViewById(rootView, id);
            if (tabGraph == null) {
                break missingId;
            }

            id = R.id.tab_report;
            ImageView tabReport = ViewBindings.findChildViewById(rootView, id);
            if (tabReport == null) {
                break missingId;
            }

            id = R.id.tab_setting;
            ImageView tabSetting = ViewBindings.findChildViewById(rootView, id);
            if (tabSetting == null) {
                break missingId;
            }

            id = R.id.tab_support;
            ImageView tabSupport = ViewBindings.findChildViewById(rootView, id);
            if (tabSupport == null) {
                break missingId;
            }

            // The layout's root element must be a ConstraintLayout for this cast to succeed.
            return new FragmentHomeBinding((ConstraintLayout) rootView, homeTab, tabCalendar,
                    tabContent, tabGraph, tabReport, tabSetting, tabSupport);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
