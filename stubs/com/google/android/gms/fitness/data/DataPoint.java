// Stand-in for com.google.android.gms.fitness.data.DataPoint (play-services-fitness, not served
// here): values of a data type's fields over a time interval.
package com.google.android.gms.fitness.data;

import java.util.LinkedHashMap;
import java.util.Map;

public final class DataPoint {

    private final DataType mDataType;
    private final long mStartTimeMillis;
    private final long mEndTimeMillis;
    private final Map<Field, Value> mValues = new LinkedHashMap<>();

    DataPoint(DataType dataType, long startTimeMillis, long endTimeMillis) {
        mDataType = dataType;
        mStartTimeMillis = startTimeMillis;
        mEndTimeMillis = endTimeMillis;
    }

    public DataType getDataType() {
        return mDataType;
    }

    public Value getValue(Field field) {
        Value value = mValues.get(field);
        // A field of the type that has no value set also throws here; the library returns an unset
        // Value for it.
        if (value == null) {
            throw new IllegalArgumentException(field + " is not a field of " + mDataType);
        }
        return value;
    }

    void setValue(Field field, int value) {
        mValues.put(field, new Value(value));
    }

    @Override
    public String toString() {
        return "DataPoint{" + mDataType.getName() + " " + mStartTimeMillis + "-" + mEndTimeMillis + " " + mValues + "}";
    }
}
