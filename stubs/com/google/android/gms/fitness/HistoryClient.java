// Stand-in for com.google.android.gms.fitness.HistoryClient (play-services-fitness, not served
// here): reads the step history. The history is what was recorded with Fitness.recordSteps.
package com.google.android.gms.fitness;

import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HistoryClient {

    HistoryClient() {
    }

    /**
     * Total of the given type for today (local midnight to the next midnight): a data set with
     * one point, or an empty one when nothing was recorded today.
     */
    public Task<DataSet> readDailyTotal(DataType dataType) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        long start = cal.getTimeInMillis();
        cal.add(Calendar.DAY_OF_YEAR, 1);
        long end = cal.getTimeInMillis();
        return Tasks.forResult(total(dataType, start, end));
    }

    /**
     * Splits the requested range into buckets of the requested length (the whole range when not
     * bucketed). Each bucket holds one data set per aggregated source, with the sum of the steps
     * recorded in that bucket (within the range, both ends included).
     */
    public Task<DataReadResponse> readData(DataReadRequest request) {
        long start = request.getStartTime(TimeUnit.MILLISECONDS);
        long end = request.getEndTime(TimeUnit.MILLISECONDS);
        long duration = request.getBucketDuration(TimeUnit.MILLISECONDS);
        if (duration <= 0) {
            duration = end - start + 1;
        }
        List<Bucket> buckets = new ArrayList<>();
        for (long bucketStart = start; bucketStart <= end; bucketStart += duration) {
            long bucketEnd = Math.min(bucketStart + duration, end + 1);
            List<DataSet> dataSets = new ArrayList<>();
            for (DataSource source : request.getAggregatedDataSources()) {
                dataSets.add(total(source.getDataType(), bucketStart, bucketEnd));
            }
            buckets.add(new Bucket(bucketStart, bucketEnd, dataSets));
        }
        return Tasks.forResult(new DataReadResponse(buckets));
    }

    /** Step total of [start, end); only step counts are recorded in this stand-in. */
    private static DataSet total(DataType dataType, long start, long end) {
        Integer steps = null;
        // Any type but step count gives an empty set here, unlike the Fitness API, which reads
        // that type's own history.
        if (DataType.TYPE_STEP_COUNT_DELTA.getName().equals(dataType.getName())) {
            steps = Fitness.recordedSteps(start, end);
        }
        return DataSet.stepTotal(DataType.AGGREGATE_STEP_COUNT_DELTA, start, end, steps);
    }
}
