/*
 * Gives typed access to the views of the fragment_motion_graph layout, built either by inflating
 * that layout or by binding a root that is already inflated. Every factory hands off to
 * ViewDataBinding, which creates the concrete subclass; that subclass finds the views and passes
 * them to this class's constructor, so each public field is set once and never reassigned.
 * viewHukidashi is the one optional member: it holds a separate binding for a nested layout and is
 * null when that view is absent.
 */
package jp.co.fenvelin.android.bpnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.fenvelin.android.bpnote.R;

public abstract class FragmentMotionGraphBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout canvas;

    @NonNull
    public final TextView dailyStretch;

    @NonNull
    public final TextView date;

    @NonNull
    public final TextView hosuu;

    @NonNull
    public final TextView setting;

    @NonNull
    public final ImageView supportLeft;

    @NonNull
    public final ImageView supportRight;

    @NonNull
    public final Spinner term;

    /**
     * Null when the layout has no view_hukidashi view, because the subclass checks its slot before
     * calling ViewHukidashiBinding.bind, so callers must test it before use.
     */
    @Nullable
    public final ViewHukidashiBinding viewHukidashi;

    /**
     * Takes views the subclass has already located. _localFieldCount tells ViewDataBinding how
     * many observable fields to track, and the subclass passes 0.
     */
    protected FragmentMotionGraphBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout canvas, TextView dailyStretch, TextView date, TextView hosuu, TextView setting,
        ImageView supportLeft, ImageView supportRight, Spinner term,
        ViewHukidashiBinding viewHukidashi) {
      super(_bindingComponent, _root, _localFieldCount);
      this.canvas = canvas;
      this.dailyStretch = dailyStretch;
      this.date = date;
      this.hosuu = hosuu;
      this.setting = setting;
      this.supportLeft = supportLeft;
      this.supportRight = supportRight;
      this.term = term;
      this.viewHukidashi = viewHukidashi;
    }

    @NonNull
    public static FragmentMotionGraphBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
      // Uses the process-wide default binding component. When attachToRoot is false, root only
      // supplies layout parameters.
      return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentMotionGraphBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
      // inflateInternal inflates fragment_motion_graph and returns the binding created for it,
      // cast to this type.
      return ViewDataBinding.<FragmentMotionGraphBinding>inflateInternal(inflater, R.layout.fragment_motion_graph, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentMotionGraphBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentMotionGraphBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
      // With no parent, the layout attributes declared on the root element are not applied until
      // the view is added to a container.
      return ViewDataBinding.<FragmentMotionGraphBinding>inflateInternal(inflater, R.layout.fragment_motion_graph, null, false, component);
    }

    /**
     * The view must be the root of an inflated fragment_motion_graph. The component defaults as in
     * inflate.
     */
    public static FragmentMotionGraphBinding bind(@NonNull View view) {
      return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentMotionGraphBinding bind(@NonNull View view, @Nullable Object component) {
      // The layout id lets ViewDataBinding choose the matching implementation, and the cast relies
      // on that choice.
      return (FragmentMotionGraphBinding)bind(component, view, R.layout.fragment_motion_graph);
    }
}
