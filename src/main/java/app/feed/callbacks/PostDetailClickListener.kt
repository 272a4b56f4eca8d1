package app.feed.callbacks

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.compose.window.DispatchRunnable
import tv.heyo.app.feature.chat.requireLogin
import tv.heyo.app.feature.socialfeed.VideoTippersFragment
import tv.heyo.app.feature.socialfeed.PostDetailActivity

class PostDetailClickListener(val activity: PostDetailActivity, val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Action 0 navigates back. Every other action value takes the same branch.
        when (action) {
            0 -> activity.onBackPressed()
            // Follow or unfollow the poster, once logged in
            2 -> requireLogin(activity, "follow_click", DispatchRunnable(activity, 15)::run)
            // Comment button: focus the comment input and open the keyboard
            3 -> {
                activity.binding.etComment.requestFocus()
                (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .showSoftInput(activity.binding.etComment, InputMethodManager.SHOW_IMPLICIT)
            }
            // The tips row: the list of the post's tippers
            4 -> {
                val tipsDialogFragment = VideoTippersFragment()
                tipsDialogFragment.arguments = Bundle().apply { putString("videoId", activity.video.id) }
                tipsDialogFragment.show(activity.supportFragmentManager, "VideoTipsFragment")
            }
            else -> {
                // Only checks that the video item has been initialized
                activity.playerViewItem
            }
        }
    }
}
