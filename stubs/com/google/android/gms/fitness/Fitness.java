// Stand-in for com.google.android.gms.fitness.Fitness (play-services-fitness, not served here):
// the entry point to the Google Fit clients. There is no Google Fit here, so the step history
// the clients read is kept in this process: recordSteps adds to it (a test or a run calls it).
package com.google.android.gms.fitness;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.ArrayList;
import java.util.List;

public class Fitness {

    /** Recorded step counts: {time in ms, steps}. */
    private static final List<long[]> sSteps = new ArrayList<>();

    private Fitness() {
    }

    // The account is not looked at: the history here belongs to whoever runs the app.
    public static ConfigClient getConfigClient(Context context, GoogleSignInAccount account) {
        return new ConfigClient();
    }

    /**
     * Context and account are ignored here, unlike Fitness, which binds the client to that
     * account.
     */
    public static HistoryClient getHistoryClient(Context context, GoogleSignInAccount account) {
        return new HistoryClient();
    }

    /** Records that the given number of steps was taken at the given time (ms since the epoch). */
    public static void recordSteps(long timeMillis, int steps) {
        synchronized (sSteps) {
            sSteps.add(new long[]{timeMillis, steps});
        }
    }

    /** Forgets all recorded steps. */
    public static void clearRecordedSteps() {
        synchronized (sSteps) {
            sSteps.clear();
        }
    }

    /** Sum of the steps recorded in [start, end), or null when none were recorded there. */
    static Integer recordedSteps(long start, long end) {
        Integer sum = null;
        synchronized (sSteps) {
            for (long[] record : sSteps) {
                if (record[0] >= start && record[0] < end) {
                    sum = (sum == null ? 0 : sum) + (int) record[1];
                }
            }
        }
        return sum;
    }
}
