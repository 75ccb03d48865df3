// Stand-in for com.google.android.gms.fitness.data.Field (play-services-fitness, not served
// here): a named value in a data point.
package com.google.android.gms.fitness.data;

public final class Field {

    /** Number of steps, an int. */
    public static final Field FIELD_STEPS = new Field("steps");

    private final String mName;

    private Field(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    @Override
    public String toString() {
        return mName;
    }
}
