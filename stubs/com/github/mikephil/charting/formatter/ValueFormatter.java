// Stand-in for com.github.mikephil.charting.formatter.ValueFormatter (MPAndroidChart, not served
// here): turns axis and bar values into label text. By default a plain number.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

import java.text.DecimalFormat;

public abstract class ValueFormatter {

    public String getFormattedValue(float value) {
        return new DecimalFormat("0.#").format(value);
    }

    /** The label for an axis at the given value. */
    public String getAxisLabel(float value, AxisBase axis) {
        return getFormattedValue(value);
    }
}
