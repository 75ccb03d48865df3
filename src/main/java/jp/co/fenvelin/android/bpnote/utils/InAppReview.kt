/*
 * Runs the Play in-app review flow for the given activity. show uses a fake review manager when
 * UserUtils.isStaging() is true and the real factory-created one otherwise. It requests review
 * info and launches the flow only if that request succeeds. A failed request is logged and
 * onSuccess is never called.
 */
package jp.co.fenvelin.android.bpnote.utils

import android.app.Activity
import android.widget.Toast

import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.review.testing.FakeReviewManager

class InAppReview(val activity: Activity) {
    fun show(onSuccess: () -> Unit) {
        val manager = if (UserUtils.isStaging()) {
            FakeReviewManager(activity)
        } else {
            ReviewManagerFactory.create(activity)
        }

        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                if (UserUtils.isStaging()) {
                    Toast.makeText(activity, "In-App Review has been called.", Toast.LENGTH_LONG)
                        .show()
                }
                Logger.d("###requestReviewFlow called")
                val reviewInfo = task.result
                val flow: Task<Void> = manager.launchReviewFlow(activity, reviewInfo)
                // This listener fires on any completion of the launched flow, successful or not,
                // so onSuccess runs either way.
                flow.addOnCompleteListener {
                    Logger.d("###requestReviewFlow completed")
                    onSuccess()
                }
            } else {
                Logger.e("In-App Review failed. " + task.exception)
            }
        }
    }
}
