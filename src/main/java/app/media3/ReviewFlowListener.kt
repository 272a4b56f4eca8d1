package app.media3

import android.util.Log
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import tv.heyo.app.util.AppReviewManager
import tv.heyo.app.util.ReviewState

class ReviewFlowListener(private val reviewManager: AppReviewManager) :
    OnCompleteListener<Void?> {

    /**
     * Runs when the flow finishes, whatever the user did. It clears reviewActive and,
     * if the task succeeded, records Completed and notifies the callback.
     */
    override fun onComplete(request: Task<Void?>) {
        AppReviewManager.reviewActive = false
        if (!request.isSuccessful) return
        Log.d("AppReviewManager", "launch review success.")
        AppReviewManager.saveReviewState(ReviewState.Completed)
        reviewManager.callback?.onSuccess()
    }
}
