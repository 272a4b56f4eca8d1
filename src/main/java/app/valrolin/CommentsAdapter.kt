/*
 * Binds a list of video comments to rows showing the text, author, like count and avatar, and
 * attaches the click handlers for each row. The comments list is public and mutable. The delete
 * handlers remove entries from it directly and call notifyItemRemoved, so any outside change must
 * be paired with a notify call. The view model is exposed so those handlers can make the delete
 * call.
 */
package app.valrolin

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.selvedex.ui.ActionClickHandler
import app.montage.CommentActionListener
import app.feed.callbacks.SwitchClickListener
import app.ui.binding.AbstractCommentItemBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.cyderen.base.data.models.Comment
import glip.gg.R

internal class CommentsAdapter(
    val viewModel: InteractionViewModel,
    fragment: Fragment
) : RecyclerView.Adapter<CommentsAdapter.CommentViewHolder>() {

    /**
     * Starts empty and is filled and trimmed from outside this class. getItemCount and
     * onBindViewHolder read it directly.
     */
    val comments = ArrayList<Comment>()

    override fun getItemCount() = comments.size

    override fun onBindViewHolder(holder: CommentViewHolder, position: Int) {
        val comment = comments[position]
        holder.binding.apply {
            commentText.text = comment.comment
            userNameText.text = comment.userName
            likesText.text = comment.likes.toString()
            // Avatars are center-cropped, and the launcher icon is shown if the image fails to
            // load.
            val options = RequestOptions().centerCrop().error(R.mipmap.ic_launcher_round)
            Glide.with(userAvatar)
                .load(comment.userPicture)
                .apply(options)
                .into(userAvatar)
            // Listeners are attached again on every bind, so a recycled holder always acts on the
            // comment it currently shows.
            likesText.setOnClickListener(CommentLikeClickListener(comment, holder, this@CommentsAdapter))
            // The heart drawable sits above the like count: filled when the comment is liked,
            // outlined otherwise.
            if (comment.isLiked) {
                likesText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_heart_filled, 0, 0)
            } else {
                likesText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_heart, 0, 0)
            }
            userAvatar.setOnClickListener(ActionClickHandler(comment, 5))
            userNameText.setOnClickListener(SwitchClickListener(comment, 10))
            // The position captured here can become stale after removals. The delete handlers
            // shown find the row again with indexOf on the comment instead.
            menuButton.setOnClickListener(CommentActionListener(position, comment, holder, this@CommentsAdapter))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentViewHolder {
        val binding = AbstractCommentItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CommentViewHolder(binding)
    }

    internal class CommentViewHolder(val binding: AbstractCommentItemBinding) : RecyclerView.ViewHolder(binding.root)
}
