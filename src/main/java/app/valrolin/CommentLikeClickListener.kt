/*
 * Click handler for a comment's like count. It calls requireLogin with the context, the event name
 * "like_unlike_comment" and a deferred action bound to the comment, adapter and holder. Whether
 * that action runs is up to requireLogin.
 */
package app.valrolin

import android.view.View
import app.dispatch5.DeferredAction as LikeUnlikeCommentAction
import com.cyderen.base.data.models.Comment
import tv.heyo.app.feature.chat.requireLogin

internal class CommentLikeClickListener(
    private val comment: Comment,
    private val holder: CommentsAdapter.CommentViewHolder,
    private val adapter: CommentsAdapter
) : View.OnClickListener {

    override fun onClick(view: View) {
        val context = holder.binding.likesText.context
        requireLogin(
            context,
            "like_unlike_comment",
            LikeUnlikeCommentAction(4, comment, adapter, holder)::run
        )
    }
}
