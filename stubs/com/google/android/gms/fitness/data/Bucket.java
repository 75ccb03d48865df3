// Stand-in for com.google.android.gms.fitness.data.Bucket (play-services-fitness, not served
// here): the aggregated data sets of one time interval of a read.
package com.google.android.gms.fitness.data;

import java.util.Collections;
import java.util.List;

/**
 * No getStartTime or getEndTime here, unlike the Fitness API.
 */
public final class Bucket {

    private final long mStartTimeMillis;
    private final long mEndTimeMillis;
    private final List<DataSet> mDataSets;

    /** Used by the history client of this stand-in. */
    public Bucket(long startTimeMillis, long endTimeMillis, List<DataSet> dataSets) {
        mStartTimeMillis = startTimeMillis;
        mEndTimeMillis = endTimeMillis;
        mDataSets = Collections.unmodifiableList(dataSets);
    }

    public List<DataSet> getDataSets() {
        return mDataSets;
    }

    @Override
    public String toString() {
        return "Bucket{" + mStartTimeMillis + "-" + mEndTimeMillis + " " + mDataSets + "}";
    }
}
