// Stand-in for com.google.android.gms.fitness.request.DataReadRequest (play-services-fitness, not
// served here): what a history read asks for — the data sources to aggregate, a time range and
// the bucket length.
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class DataReadRequest {

    private final List<DataSource> mAggregatedDataSources;
    private final long mStartTimeMillis;
    private final long mEndTimeMillis;
    private final long mBucketDurationMillis;

    private DataReadRequest(Builder builder) {
        mAggregatedDataSources = Collections.unmodifiableList(new ArrayList<>(builder.mAggregatedDataSources));
        mStartTimeMillis = builder.mStartTimeMillis;
        mEndTimeMillis = builder.mEndTimeMillis;
        mBucketDurationMillis = builder.mBucketDurationMillis;
    }

    public List<DataSource> getAggregatedDataSources() {
        return mAggregatedDataSources;
    }

    public long getStartTime(TimeUnit timeUnit) {
        return timeUnit.convert(mStartTimeMillis, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(TimeUnit timeUnit) {
        return timeUnit.convert(mEndTimeMillis, TimeUnit.MILLISECONDS);
    }

    /** Bucket length in ms; 0 when the request is not bucketed by time. */
    public long getBucketDuration(TimeUnit timeUnit) {
        return timeUnit.convert(mBucketDurationMillis, TimeUnit.MILLISECONDS);
    }

    public static final class Builder {

        private final List<DataSource> mAggregatedDataSources = new ArrayList<>();
        private long mStartTimeMillis;
        private long mEndTimeMillis;
        private long mBucketDurationMillis;

        /** Reads the data of this source summed per bucket. */
        public Builder aggregate(DataSource dataSource) {
            mAggregatedDataSources.add(dataSource);
            return this;
        }

        public Builder setTimeRange(long start, long end, TimeUnit timeUnit) {
            mStartTimeMillis = timeUnit.toMillis(start);
            mEndTimeMillis = timeUnit.toMillis(end);
            return this;
        }

        public Builder bucketByTime(int duration, TimeUnit timeUnit) {
            mBucketDurationMillis = timeUnit.toMillis(duration);
            return this;
        }

        public DataReadRequest build() {
            return new DataReadRequest(this);
        }
    }
}
