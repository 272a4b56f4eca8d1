/*
 * Forwards any failure of the task it is attached to to the review manager's onReviewError and
 * ignores the exception.
 */
package app.media3

import com.google.android.gms.tasks.OnFailureListener
import tv.heyo.app.util.AppReviewManager

class ReviewFailureListener(private val reviewManager: AppReviewManager) :
    OnFailureListener {
    override fun onFailure(e: Exception) {
        reviewManager.onReviewError()
    }
}
