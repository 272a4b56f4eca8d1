/*
 * Holds the review callback and a weak reference to the activity for an in-app review flow, with
 * shared flags and state persistence in the companion. On error, onReviewError clears reviewActive
 * and saves an Error state, timed in seconds, as JSON under in_app_review_state. It then reports a
 * localized message to the callback.
 */
package tv.heyo.app.util

import android.app.Activity
import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.google.android.play.core.review.ReviewManager as b_2
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import glip.gg.R
import app.prefs.PrefStore
import app.media3.ReviewListener as ReviewCallback
import app.media3.ReviewListener
import java.lang.ref.WeakReference

class AppReviewManager(
    reviewCallback: ReviewCallback?,
    activityContext: FragmentActivity
) {
    internal var reviewManager: b_2? = null
    /** The review manager the request was made with (set before the request). */
    internal val manager: b_2 get() = reviewManager!!
    internal val callback: ReviewListener? = reviewCallback
    /**
     * The weak reference does not keep the activity alive; once the activity is gone, the error
     * message falls back to "review error".
     */
    internal val activityRef: WeakReference<Activity> = WeakReference(activityContext)

    fun onReviewError() {
        Log.d("AppReviewManager", "error in review.")
        reviewActive = false
        saveReviewState(ReviewState.Error)
        callback?.onError(activityRef.get()?.getString(R.string.review_error) ?: "review error")
    }

    companion object {

        var reviewInProgress = false

        var reviewActive = false

        fun saveReviewState(state: ReviewState) {
            val stateInfo =
                ReviewStateInfo(
                    state = state,
                    time = System.currentTimeMillis() / 1000
                )
            PrefStore.putValue(
                value = Gson().toJson(
                    stateInfo,
                    object : TypeToken<ReviewStateInfo>() {}.getType()
                ),
                key = "in_app_review_state"
            )
        }
    }
}
