/*
 * Menu click handler that asks the adapter's view model to delete a comment. It passes the video
 * id as a string and a DeleteCommentCallback, which updates the list when the result arrives.
 */
package app.valrolin

import android.view.MenuItem
import com.cyderen.base.data.models.Comment

internal class CommentMenuClickListener(
    private val position: Int,
    private val comment: Comment,
    private val holder: CommentsAdapter.CommentViewHolder,
    private val adapter: CommentsAdapter
) : MenuItem.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        adapter.viewModel.deleteComment(comment.videoId.toString(), comment.id, DeleteCommentCallback(position, comment, holder, adapter))
        // Returning true marks the menu click as handled.
        return true
    }
}
