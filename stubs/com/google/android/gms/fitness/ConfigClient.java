// Stand-in for com.google.android.gms.fitness.ConfigClient (play-services-fitness, not served
// here): Google Fit settings of the app.
package com.google.android.gms.fitness;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class ConfigClient {

    ConfigClient() {
    }

    /**
     * Ends the app's Google Fit connection. The recorded history is Google Fit's and stays; the
     * access itself is taken back through GoogleSignIn (revokeAccess), which the caller does.
     * This stand-in holds no connection state of its own, so the task just succeeds.
     */
    public Task<Void> disableFit() {
        return Tasks.forResult(null);
    }
}
