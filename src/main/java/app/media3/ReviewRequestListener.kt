/*
 * Handles the result of requesting review info. On success with a live activity, it launches the
 * review flow, adds ReviewFlowListener for completion and adds a FailureHandler for failure.
 * Otherwise it calls onReviewError.
 */
package app.media3

import android.util.Log
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import story.ui.FailureHandler
import tv.heyo.app.util.AppReviewManager

class ReviewRequestListener(private val reviewManager: AppReviewManager) :
    OnCompleteListener<ReviewInfo> {

    override fun onComplete(task: Task<ReviewInfo>) {
        // We can get the ReviewInfo object
        if (task.isSuccessful) {
            val reviewInfo = task.result
            val activityRef = reviewManager.activityRef
            val activity = activityRef.get()
            // The reference can return null, and the activity may be finishing by the time the
            // request completes; both cases count as an error.
            if (activity != null && !activity.isFinishing) {
                Log.d("AppReviewManager", "launched review flow.")
                val flow = reviewManager.manager.launchReviewFlow(activityRef.get()!!, reviewInfo)
                flow.addOnCompleteListener(ReviewFlowListener(reviewManager))
                // The failure handler is dispatched on the main thread executor.
                flow.addOnFailureListener(
                    com.google.android.gms.tasks.TaskExecutors.MAIN_THREAD,
                    FailureHandler(
                        reviewManager,
                        1
                    )
                )
            } else {
                reviewManager.onReviewError()
            }
        } else {
            // There was some problem, continue regardless of the result.
            Log.d("AppReviewManager", "request review not successful.")
            reviewManager.onReviewError()
        }
    }
}
