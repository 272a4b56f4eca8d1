/*
 * Handles the result of a comment deletion. On success it removes the comment from the adapter's
 * list, posts the video id with the remaining count, and notifies the removed row. On failure it
 * shows a short error toast.
 */
package app.valrolin

import android.widget.Toast
import events.EventBus
import com.cyderen.base.data.models.Comment
import glip.gg.R

internal class DeleteCommentCallback(
    private val position: Int,
    private val comment: Comment,
    private val holder: CommentsAdapter.CommentViewHolder,
    private val adapter: CommentsAdapter
) : (Boolean) -> Unit {

    override fun invoke(success: Boolean) {
        if (success) {
            // removeCount refers to the adapter's list itself. Its size after removal is the count
            // that gets posted.
            val removeCount = adapter.comments
            val index = removeCount.indexOf(comment)
            removeCount.remove(comment)
            // For example, deleting one of 3 comments posts the video id paired with 2.
            EventBus.post(6, Pair(comment.videoId.toString(), removeCount.size))
            if (index >= 0) adapter.notifyItemRemoved(index)
        } else {
            holder.binding.rootLayout.apply {
                Toast.makeText(context, context.getString(R.string.error_deleting_comment), Toast.LENGTH_SHORT).show()
            }
        }
    }
}
