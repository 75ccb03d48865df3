// Stand-in for com.github.mikephil.charting.components.YAxis (MPAndroidChart, not served here):
// a chart's left or right value axis.
package com.github.mikephil.charting.components;

/**
 * Empty; the library's YAxis takes an AxisDependency.
 */
public class YAxis extends AxisBase {
}
