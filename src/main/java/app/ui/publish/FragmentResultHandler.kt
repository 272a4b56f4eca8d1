/*
 * Updates one of two fragments from a single untyped result by casting both the fragment and the
 * value to the types that the action index expects. A value or fragment of the wrong type throws
 * ClassCastException instead of being ignored.
 */
package app.ui.publish

import androidx.fragment.app.Fragment
import app.media3.hide
import app.media3.show2
import com.cyderen.base.data.models.Comment
import glip.gg.R
import tv.heyo.app.ui.publish.PublishFragment
import tv.heyo.app.ui.valrolin.CommentsFragment

// Action 0 shows the video optimizing progress, any other action shows the loaded comments.
class FragmentResultHandler(val fragment: Fragment, val action: Int) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (action) {
            0 -> {
                val publishFragment = fragment as PublishFragment
                // The cast accepts null. A value of 42 turns the label into the localized
                // optimizing text followed by " (42%)".
                val progress = value as Int?
                publishFragment.getProgressLabel().setText(
                    publishFragment.getString(R.string.optimizing_video) + " (" + progress + "%)"
                )
            }
            else -> {
                // The comments branch needs binding to be non-null when it runs, because every !!
                // below throws NullPointerException otherwise.
                val commentsFragment = fragment as CommentsFragment
                @Suppress("UNCHECKED_CAST")
                val comments = value as List<Comment>?
                commentsFragment.binding!!.progressBar.hide()
                // A null list and an empty list are handled alike, and both show the empty view.
                if (!comments.isNullOrEmpty()) {
                    commentsFragment.binding!!.emptyView.hide()
                    commentsFragment.binding!!.rvComments.show2()
                    val commentsAdapter = commentsFragment.commentsAdapter
                    // The adapter's own list is cleared and refilled in place, so the new comments
                    // replace the old ones instead of being appended, and the whole list is then
                    // redrawn.
                    commentsAdapter.comments.clear()
                    commentsAdapter.comments.addAll(comments)
                    commentsAdapter.notifyDataSetChanged()
                } else {
                    commentsFragment.binding!!.rvComments.hide()
                    commentsFragment.binding!!.emptyView.show2()
                }
            }
        }
    }
}
