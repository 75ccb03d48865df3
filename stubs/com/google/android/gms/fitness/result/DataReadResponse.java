// Stand-in for com.google.android.gms.fitness.result.DataReadResponse (play-services-fitness, not
// served here): the answer to a DataReadRequest, one bucket per time interval.
package com.google.android.gms.fitness.result;

import com.google.android.gms.fitness.data.Bucket;

import java.util.Collections;
import java.util.List;

public final class DataReadResponse {

    private final List<Bucket> mBuckets;

    /** Used by the history client of this stand-in. */
    public DataReadResponse(List<Bucket> buckets) {
        mBuckets = Collections.unmodifiableList(buckets);
    }

    public List<Bucket> getBuckets() {
        return mBuckets;
    }
}
