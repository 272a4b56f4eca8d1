package story.ui

import glip.gg.R
import com.google.android.gms.tasks.OnFailureListener
import app.callbacks7.showFragmentToast
import tv.heyo.app.feature.livecliping.screen.StoryDisplayFragment
import tv.heyo.app.util.AppReviewManager

/** Shared failure callback: kind 0 reports a failed comment, any other kind notifies the review manager. */
class FailureHandler(
    private val target: Any,
    private val kind: Int
) : OnFailureListener {

    override fun onFailure(e: Exception) {
    // The cast depends on kind: a target of the wrong type throws ClassCastException inside this
    // failure callback.
    when (kind) {
        0 -> {
          val f = target as StoryDisplayFragment
          f.showFragmentToast(f.getString(R.string.error_adding_comment))
        }
        else -> {
          (target as AppReviewManager).onReviewError()
        }
    }
  }
}
