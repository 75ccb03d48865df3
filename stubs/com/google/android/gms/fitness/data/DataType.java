// Stand-in for com.google.android.gms.fitness.data.DataType (play-services-fitness, not served
// here): the kind of fitness data and its fields. Only the step count types are here.
package com.google.android.gms.fitness.data;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class DataType {

    /** Steps taken since the last reading. */
    public static final DataType TYPE_STEP_COUNT_DELTA =
            new DataType("com.google.step_count.delta", "https://www.googleapis.com/auth/fitness.activity", Field.FIELD_STEPS);
    /** Steps summed over a time interval. */
    public static final DataType AGGREGATE_STEP_COUNT_DELTA =
            new DataType("com.google.step_count.delta", "https://www.googleapis.com/auth/fitness.activity", Field.FIELD_STEPS);

    private final String mName;
    private final String mScopePrefix;
    private final List<Field> mFields;

    private DataType(String name, String scopePrefix, Field... fields) {
        mName = name;
        mScopePrefix = scopePrefix;
        mFields = Collections.unmodifiableList(Arrays.asList(fields));
    }

    public String getName() {
        return mName;
    }

    public List<Field> getFields() {
        return mFields;
    }

    /** The OAuth scope to read (or write) this type; used by FitnessOptions of this stand-in. */
    public String getScope(boolean write) {
        return mScopePrefix + (write ? ".write" : ".read");
    }

    @Override
    public String toString() {
        return "DataType{" + mName + mFields + "}";
    }
}
