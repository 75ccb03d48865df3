// Stand-in for com.google.android.gms.fitness.data.Value (play-services-fitness, not served
// here): the value of one field of a data point. Only int values are here.
package com.google.android.gms.fitness.data;

public final class Value {

    private final int mValue;

    Value(int value) {
        mValue = value;
    }

    public int asInt() {
        return mValue;
    }

    @Override
    public String toString() {
        return String.valueOf(mValue);
    }
}
