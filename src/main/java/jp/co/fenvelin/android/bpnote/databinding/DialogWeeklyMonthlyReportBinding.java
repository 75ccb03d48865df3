/*
 * Declares the data-binding holder for dialog_weekly_monthly_report. It exposes thirty-one public
 * final view fields: a title, the average text, morning, night, last-morning and last-night rows
 * of title, high and low pressure, unit and line, two images, the record count, the share layout
 * and the close button. Every static inflate and bind overload ends in a ViewDataBinding helper
 * that takes the layout id and returns the concrete subclass, which fills these fields through the
 * protected constructor. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
 */
package jp.co.fenvelin.android.bpnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.fenvelin.android.bpnote.R;

public abstract class DialogWeeklyMonthlyReportBinding extends ViewDataBinding {
    @NonNull
    public final TextView averageBloodPressureText;

    @NonNull
    public final Button close;

    /**
     * dottedLine is typed as a plain View, so only View methods are available on it without a
     * cast.
     */
    @NonNull
    public final View dottedLine;

    @NonNull
    public final TextView keepRecordingText;

    @NonNull
    public final ImageView kirokuImage;

    @NonNull
    public final TextView lastMorningHighPressure;

    @NonNull
    public final TextView lastMorningLine;

    @NonNull
    public final TextView lastMorningLowPressure;

    @NonNull
    public final TextView lastMorningTitle;

    @NonNull
    public final TextView lastMorningUnit;

    @NonNull
    public final TextView lastNightHighPressure;

    @NonNull
    public final TextView lastNightLine;

    @NonNull
    public final TextView lastNightLowPressure;

    @NonNull
    public final TextView lastNightTitle;

    @NonNull
    public final TextView lastNightUnit;

    @NonNull
    public final TextView morningHighPressure;

    @NonNull
    public final ImageView morningImage;

    @NonNull
    public final TextView morningLine;

    @NonNull
    public final TextView morningLowPressure;

    @NonNull
    public final TextView morningTitle;

    @NonNull
    public final TextView morningUnit;

    @NonNull
    public final TextView nightHighPressure;

    @NonNull
    public final ImageView nightImage;

    @NonNull
    public final TextView nightLine;

    @NonNull
    public final TextView nightLowPressure;

    @NonNull
    public final TextView nightTitle;

    @NonNull
    public final TextView nightUnit;

    @NonNull
    public final TextView recordCountText;

    @NonNull
    public final TextView recordCountTitle;

    @NonNull
    public final LinearLayout shareLayout;

    @NonNull
    public final TextView titleText;

    /**
     * Subclasses pass views that have already been found, in exactly this parameter order. Each
     * field is final and set once. _localFieldCount goes to ViewDataBinding as the number of
     * observable fields to track; the shown subclass passes 0.
     */
    protected DialogWeeklyMonthlyReportBinding(Object _bindingComponent, View _root,
            int _localFieldCount, TextView averageBloodPressureText, Button close, View dottedLine,
            TextView keepRecordingText, ImageView kirokuImage, TextView lastMorningHighPressure,
            TextView lastMorningLine, TextView lastMorningLowPressure, TextView lastMorningTitle,
            TextView lastMorningUnit, TextView lastNightHighPressure, TextView lastNightLine,
            TextView lastNightLowPressure, TextView lastNightTitle, TextView lastNightUnit,
            TextView morningHighPressure, ImageView morningImage, TextView morningLine,
            TextView morningLowPressure, TextView morningTitle, TextView morningUnit,
            TextView nightHighPressure, ImageView nightImage, TextView nightLine,
            TextView nightLowPressure, TextView nightTitle, TextView nightUnit,
            TextView recordCountText, TextView recordCountTitle, LinearLayout shareLayout,
            TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.averageBloodPressureText = averageBloodPressureText;
        this.close = close;
        this.dottedLine = dottedLine;
        this.keepRecordingText = keepRecordingText;
        this.kirokuImage = kirokuImage;
        this.lastMorningHighPressure = lastMorningHighPressure;
        this.lastMorningLine = lastMorningLine;
        this.lastMorningLowPressure = lastMorningLowPressure;
        this.lastMorningTitle = lastMorningTitle;
        this.lastMorningUnit = lastMorningUnit;
        this.lastNightHighPressure = lastNightHighPressure;
        this.lastNightLine = lastNightLine;
        this.lastNightLowPressure = lastNightLowPressure;
        this.lastNightTitle = lastNightTitle;
        this.lastNightUnit = lastNightUnit;
        this.morningHighPressure = morningHighPressure;
        this.morningImage = morningImage;
        this.morningLine = morningLine;
        this.morningLowPressure = morningLowPressure;
        this.morningTitle = morningTitle;
        this.morningUnit = morningUnit;
        this.nightHighPressure = nightHighPressure;
        this.nightImage = nightImage;
        this.nightLine = nightLine;
        this.nightLowPressure = nightLowPressure;
        this.nightTitle = nightTitle;
        this.nightUnit = nightUnit;
        this.recordCountText = recordCountText;
        this.recordCountTitle = recordCountTitle;
        this.shareLayout = shareLayout;
        this.titleText = titleText;
    }

    @NonNull
    public static DialogWeeklyMonthlyReportBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // The three-argument form fills in the default component, so callers need not handle the
        // deprecated overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogWeeklyMonthlyReportBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the given layout and returns the binding instance for it. The
        // explicit type argument makes the result usable as this class without a cast at the call
        // site.
        return ViewDataBinding.<DialogWeeklyMonthlyReportBinding>inflateInternal(inflater, R.layout.dialog_weekly_monthly_report, root, attachToRoot, component);
    }

    @NonNull
    public static DialogWeeklyMonthlyReportBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with the default component, and so ends in the detached inflate below.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogWeeklyMonthlyReportBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With a null root and attachToRoot false, the view comes back detached and without parent
        // layout params; the caller must add it to a hierarchy.
        return ViewDataBinding.<DialogWeeklyMonthlyReportBinding>inflateInternal(inflater, R.layout.dialog_weekly_monthly_report, null, false, component);
    }

    public static DialogWeeklyMonthlyReportBinding bind(@NonNull View view) {
        // Binds a view that has already been inflated, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogWeeklyMonthlyReportBinding bind(@NonNull View view,
            @Nullable Object component) {
        // ViewDataBinding's static bind resolves a binding for the view from the layout id. Its
        // ViewDataBinding result is narrowed to this type here.
        return (DialogWeeklyMonthlyReportBinding)bind(component, view, R.layout.dialog_weekly_monthly_report);
    }
}
