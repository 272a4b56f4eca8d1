/*
 * Menu click handler that removes a comment from the adapter's list on the device only, with no
 * server call, and then notifies the RecyclerView.
 */
package app.valrolin

import android.view.MenuItem
import com.cyderen.base.data.models.Comment

internal class CommentDeleteMenuListener(
    private val adapter: CommentsAdapter,
    private val comment: Comment,
    private val position: Int
) : MenuItem.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // The index is read from the current list at click time. If the comment is already gone,
        // indexOf returns -1 and no row is notified.
        val index = adapter.comments.indexOf(comment)
        adapter.comments.remove(comment)
        if (index >= 0) adapter.notifyItemRemoved(index)
        return true
    }
}
