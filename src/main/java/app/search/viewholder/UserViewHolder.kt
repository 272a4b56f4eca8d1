/*
 * Binds a user search result: optional follower and video counts, a follow button, the username
 * and a rounded avatar. A tap on the follow button goes to ViewClickListener with kind 0. It flips
 * isFollowed, redraws the label through updateFollowButton and then calls onSecondaryItemSelected.
 */
package app.search.viewholder

import android.view.View
import android.widget.TextView
import androidx.transition.TransitionManager
import app.common.ui.SearchItemViewHolder
import app.media3.ImageLoadHelper
import app.media3.systemDpToPx
import app.media4.UiUtils
import app.ui.binding.SearchResultUserBinding
import com.bumptech.glide.Glide
import com.cyderen.base.data.models.User
import glip.gg.R

class UserViewHolder(val binding: SearchResultUserBinding,
                     val onSecondaryItemSelected: (User) -> Unit)
    : SearchItemViewHolder<User>(binding.rootView) {

    val imageRequest: com.bumptech.glide.request.RequestOptions = ImageLoadHelper.createRequestOptions().apply {
        centerCrop()
        placeholder(R.drawable.profile_default_placeholder)
        error(R.drawable.profile_default_placeholder)
    }

    override fun bind(item: User) {
        val totalVideos = item.totalVideos
        // The subtitle is made visible only when both followers and totalVideos are above zero.
        // Otherwise it is hidden.
        if (item.followers > 0 && totalVideos > 0) {
            this.binding.subtitleText.visibility = View.VISIBLE
            binding.subtitleText.text = binding.subtitleText.context
                .getString(R.string.followers_videos, item.followers, item.totalVideos)
        } else {
            this.binding.subtitleText.visibility = View.GONE
        }

        // The label is set from the current isFollowed value before the listener is attached. The
        // listener receives this holder and the button so it can refresh them after toggling.
        binding.followButton.let {
            updateFollowButton(it as TextView, item)
            it.setOnClickListener(ViewClickListener(item, this, it, 0))
        }
        // A null username and a null pictureUri both fall back to an empty string, so neither
        // reaches the views or sanitize as null.
        binding.userNameText.text = item.username ?: ""
        // The avatar uses the same crop and 2 dp rounded corners as other rows, with the
        // placeholder shown while loading or on error.
        Glide.with(binding.contentLayout.context)
                .load(UiUtils.sanitize(item.pictureUri ?: ""))
                .apply(imageRequest)
                .transform(com.bumptech.glide.load.resource.bitmap.CenterCrop(), com.bumptech.glide.load.resource.bitmap.RoundedCorners(2.systemDpToPx()))
                .into(binding.thumbnailImage)

    }

    /**
     * Called both from bind and after each follow toggle. It picks the following or follow string
     * from item.isFollowed.
     */
    fun updateFollowButton(button: TextView, item: User) {
        // Starting a delayed transition on contentLayout animates the layout change caused by the
        // new label text.
        TransitionManager.beginDelayedTransition(binding.contentLayout, null)
        button.text = if (item.isFollowed) {
            button.context.getString(R.string.following)
        } else {
            button.context.getString(R.string.follow)
        }
    }
}
