/*
 * Measures how long each fragment of an activity stays resumed and writes the time to the log.
 * start registers one shared lifecycle callback on the activity's support fragment manager. The
 * callback records a start time on resume and logs the elapsed time on pause. stop unregisters the
 * callback and drops any times still pending. Activities that are not a FragmentActivity register
 * nothing.
 */
package jp.co.fenvelin.android.bpnote.core;

import android.app.Activity;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.HashMap;
import java.util.Map;

import jp.co.fenvelin.android.bpnote.utils.Logger;

/**
 * @brief Activity 上の各 Fragment の表示時間(resume から pause まで)を計測してログに出します.
 */
public class FragmentPerformanceTracer {

    /**
     * Keyed by fragment instance, with an entry living from resume to the next pause. A second
     * resume before a pause overwrites the earlier time.
     */
    private final Map<Fragment, Long> startTimes = new HashMap<>();   // 表示開始時刻.

    private final FragmentManager.FragmentLifecycleCallbacks callbacks = new FragmentManager.FragmentLifecycleCallbacks() {
        @Override
        public void onFragmentResumed(@NonNull FragmentManager fm, @NonNull Fragment f) {
            startTimes.put(f, SystemClock.elapsedRealtime());
        }

        @Override
        public void onFragmentPaused(@NonNull FragmentManager fm, @NonNull Fragment f) {
            // remove both reads and clears the entry, so a pause with no recorded resume logs
            // nothing. Resumed at 5000 ms and paused at 7300 ms, this logs 2300ms.
            Long start = startTimes.remove(f);
            if (start != null) {
                Logger.d("### " + f.getClass().getSimpleName() + " screen time:[" + (SystemClock.elapsedRealtime() - start) + "ms] ###");
            }
        }
    };

    /**
     * @brief 計測を開始します(onCreate で呼ぶ).
     * @param [in] activity : 対象の Activity
     */
    public void start(Activity activity) {
        // The true flag also reports fragments nested inside other fragments.
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getSupportFragmentManager()
                    .registerFragmentLifecycleCallbacks(callbacks, true);
        }
    }

    /**
     * @brief 計測を終了します(onDestroy で呼ぶ).
     * @param [in] activity : 対象の Activity
     */
    public void stop(Activity activity) {
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getSupportFragmentManager()
                    .unregisterFragmentLifecycleCallbacks(callbacks);
        }
        // Fragments still resumed at this point lose their start time and are never logged.
        startTimes.clear();
    }
}
