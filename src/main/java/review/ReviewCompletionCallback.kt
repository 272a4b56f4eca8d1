package review

import android.util.Log
import app.media3.ReviewListener
import tv.heyo.app.util.AppReviewManager

/**
 * Outcome of the in-app review flow that the gallery asks for. Either way the flow is over, so
 * reviewInProgress is cleared and a later request may start another one.
 */
class ReviewCompletionCallback : ReviewListener {
    override fun onSuccess() {
        AppReviewManager.reviewInProgress = false
    }

    override fun onError(error: String) {
        Log.d("AppReviewManager", error)
        AppReviewManager.reviewInProgress = false
    }
}
