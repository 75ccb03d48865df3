// Stand-in for com.github.mikephil.charting.data.BarData (MPAndroidChart, not served here):
// the data sets a BarChart shows, and the width of the bars in x units.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Here the min, max and count methods always read the current lists, so entries added later count
 * at once; the library caches these bounds and refreshes them only when notifyDataChanged is
 * called.
 */
public class BarData {

    private final List<IBarDataSet> mDataSets = new ArrayList<>();
    private float mBarWidth = 0.85f;

    public BarData(List<IBarDataSet> dataSets) {
        if (dataSets != null) {
            // The list is copied here, so later changes to the caller's list go unseen; the
            // library keeps the caller's list itself.
            mDataSets.addAll(dataSets);
        }
    }

    public List<IBarDataSet> getDataSets() {
        return mDataSets;
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    public int getEntryCount() {
        int count = 0;
        for (IBarDataSet set : mDataSets) {
            count += set.getEntryCount();
        }
        return count;
    }

    /** Bar width in x units (1 = the distance between neighbouring x values). */
    public float getBarWidth() {
        return mBarWidth;
    }

    public void setBarWidth(float barWidth) {
        mBarWidth = barWidth;
    }

    /** Removes all data sets. */
    public void clearValues() {
        mDataSets.clear();
    }

    public float getXMin() {
        float min = Float.MAX_VALUE;
        for (IBarDataSet set : mDataSets) {
            if (set.getEntryCount() > 0) {
                min = Math.min(min, set.getXMin());
            }
        }
        return min;
    }

    public float getXMax() {
        float max = -Float.MAX_VALUE;
        for (IBarDataSet set : mDataSets) {
            if (set.getEntryCount() > 0) {
                max = Math.max(max, set.getXMax());
            }
        }
        return max;
    }

    public float getYMin() {
        float min = Float.MAX_VALUE;
        for (IBarDataSet set : mDataSets) {
            if (set.getEntryCount() > 0) {
                min = Math.min(min, set.getYMin());
            }
        }
        return min;
    }

    public float getYMax() {
        float max = -Float.MAX_VALUE;
        for (IBarDataSet set : mDataSets) {
            if (set.getEntryCount() > 0) {
                max = Math.max(max, set.getYMax());
            }
        }
        return max;
    }
}
