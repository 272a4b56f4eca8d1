package app.feed.callbacks

import android.view.View
import tv.heyo.app.feature.socialfeed.PostDetailActivity

class PostDetailClickListener(val activity: PostDetailActivity, val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Action 0 navigates back. Every other action value takes the same branch.
        when (action) {
            0 -> activity.onBackPressed()
            else -> {
                // Only checks that the video item has been initialized
                activity.videoViewItem
            }
        }
    }
}
