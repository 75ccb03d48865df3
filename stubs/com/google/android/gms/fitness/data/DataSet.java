// Stand-in for com.google.android.gms.fitness.data.DataSet (play-services-fitness, not served
// here): the data points of one data type.
package com.google.android.gms.fitness.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DataSet {

    private final DataType mDataType;
    private final List<DataPoint> mDataPoints = new ArrayList<>();

    private DataSet(DataType dataType) {
        mDataType = dataType;
    }

    /**
     * A step count data set for [startTimeMillis, endTimeMillis): one point holding the steps,
     * or no point at all when nothing was recorded in that interval (steps == null).
     * Used by the history client of this stand-in.
     */
    public static DataSet stepTotal(DataType dataType, long startTimeMillis, long endTimeMillis, Integer steps) {
        DataSet dataSet = new DataSet(dataType);
        if (steps != null) {
            DataPoint point = new DataPoint(dataType, startTimeMillis, endTimeMillis);
            point.setValue(Field.FIELD_STEPS, steps);
            dataSet.mDataPoints.add(point);
        }
        return dataSet;
    }

    public DataType getDataType() {
        return mDataType;
    }

    public boolean isEmpty() {
        return mDataPoints.isEmpty();
    }

    public List<DataPoint> getDataPoints() {
        return Collections.unmodifiableList(mDataPoints);
    }

    @Override
    public String toString() {
        return "DataSet{" + mDataType.getName() + " " + mDataPoints + "}";
    }
}
