/*
 * Handles two kinds of tap on a post detail screen, chosen by action: 0 submits the typed comment,
 * and any other value opens the fullscreen player. Submitting hides the keyboard and swaps the
 * send icon for a progress bar. It then logs an analytics event and observes the result of
 * feedRepository.addComment with the activity as owner. Only a true result puts the icon back and
 * clears the input.
 */
package app.feed.callbacks

import analytics.AnalyticsManager
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import app.media3.hide
import app.media3.show
import app.callbacks7.showToast
import glip.gg.R
import tv.heyo.app.feature.socialfeed.PostDetailActivity

class CommentSendClickListener(
    val activity: PostDetailActivity,
    val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(action) {
            // Send the typed comment
            0 -> {

                // Null or empty text only shows a toast, and nothing is sent. Text made only of
                // spaces is not empty, so it passes this check.
                if(activity.binding.etComment.text.isNullOrEmpty()) {
                    activity.showToast(activity.getString(R.string.write_something_to_comment), Toast.LENGTH_SHORT)
                } else {
                    (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                        activity.binding.etComment.windowToken, InputMethodManager.HIDE_NOT_ALWAYS
                    )
                    // The progress bar stays visible, and the send icon stays hidden, until the
                    // observer below receives true.
                    activity.binding.commentAddProgressBar.show()
                    activity.binding.ivSendComment.hide()
                    AnalyticsManager.logEvent("comment_added", null)

                    // The comment body is read from etComment again at call time. The two lists
                    // passed after it are always empty here.
                    activity.feedRepository.addComment(
                        activity.video.id,
                        activity.binding.etComment.text.toString(),
                        emptyList(),
                        emptyList()
                    ).observe(activity) { added ->
                        // As in CommentsFragment: the first false is the request still running.
                        if (added) {
                            activity.binding.commentAddProgressBar.hide()
                            activity.binding.ivSendComment.show()
                            // The field is cleared only after success, so a failed send keeps the
                            // text for another try.
                            activity.binding.etComment.setText("")
                        }
                    }
                }
            }
            else -> {

                activity.openFullscreenPlayer()
            }
        }
    }
}
