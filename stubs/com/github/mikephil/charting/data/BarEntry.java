// Stand-in for com.github.mikephil.charting.data.BarEntry (MPAndroidChart, not served here):
// one bar, at x with height y.
package com.github.mikephil.charting.data;

/**
 * Unlike the library's, no Entry; no stacks.
 */
public class BarEntry {

    private final float mX;
    private final float mY;

    public BarEntry(float x, float y) {
        mX = x;
        mY = y;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }

    @Override
    public String toString() {
        return "BarEntry, x: " + mX + " y: " + mY;
    }
}
