/*
 * Shows GuildWinnerDetail items as rows, each with a YouTube player, like button, avatar, name and
 * country. Each bind gives the row a fresh ClickForwarder. Row events therefore reach the single
 * listener passed in, while the adapter records in selectedHolder the row that last started
 * playing. Recycling a row reports its video as not ready through that same forwarder. Rows are
 * built by looking up each child view by id, and creation fails with the name of the first view
 * that is missing.
 */
package tv.heyo.app.feature.guild

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.flipkart.youtubeview.YouTubePlayerView
import databinding.ItemScholarshipWinnerBinding
import app.dispatch4.DispatchAdapter
import glip.gg.R
import tv.heyo.app.feature.chat.helper.favourite.LikeButtonView

class WinnerAdapter(
    private val fragment: Fragment,
    val listener: ItemClickListener,
) :
    ListAdapter<GuildWinnerDetail, RecyclerView.ViewHolder>(diffCallback) {

    /**
     * Assigned only when a row reports ready, so after a pause it still refers to that row.
     */
    var selectedHolder: WinnerViewHolder?=null

    /**
     * A single loader shared by every row's player, handed over in bindTo.
     */
    private val imageLoader = DispatchAdapter(17)

    /**
     * The cast holds because onCreateViewHolder only ever returns WinnerViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as WinnerViewHolder).bindTo(
            getItem(position),
            ClickForwarder(this, holder),
            fragment,
            imageLoader,
        )
    }

    /**
     * Implemented by the screen and by ClickForwarder. add is true for a fullscreen tap or a like
     * toggled on. ready is true only when playback starts, and false on pause, seek or recycle.
     */
    interface ItemClickListener {
        fun onDetailClicked(winnerDetail: GuildWinnerDetail, add: Boolean)
        fun onVideoSelected(youtubeId: String, ready: Boolean)
        fun onProfileOpened(username:String)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_scholarship_winner, parent, false)
        // Look up each item view in turn; the first one missing is reported
        var missingId = R.id.add_favorite
        val addFavorite = ViewBindings.findChildViewById<android.view.View>(view, R.id.add_favorite) as LikeButtonView?
        if (addFavorite != null) {
            missingId = R.id.country
            val country = ViewBindings.findChildViewById<android.view.View>(view, R.id.country) as TextView?
            if (country != null) {
                missingId = R.id.iv_fullscreen
                val ivFullscreen = ViewBindings.findChildViewById<android.view.View>(view, R.id.iv_fullscreen) as ImageView?
                if (ivFullscreen != null) {
                    missingId = R.id.player
                    val player = ViewBindings.findChildViewById<android.view.View>(view, R.id.player) as YouTubePlayerView?
                    if (player != null) {
                        missingId = R.id.profile_image
                        val profileImage = ViewBindings.findChildViewById<android.view.View>(view, R.id.profile_image) as ImageView?
                        if (profileImage != null) {
                            missingId = R.id.profile_image_text
                            val profileImageText = ViewBindings.findChildViewById<android.view.View>(view, R.id.profile_image_text) as TextView?
                            if (profileImageText != null) {
                                missingId = R.id.username
                                val username = ViewBindings.findChildViewById<android.view.View>(view, R.id.username) as TextView?
                                if (username != null) {
                                    return WinnerViewHolder(
                                        ItemScholarshipWinnerBinding(
                                            view as ConstraintLayout,
                                            addFavorite,
                                            country,
                                            ivFullscreen,
                                            player,
                                            profileImage,
                                            profileImageText,
                                            username,
                                        ),
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the resource name makes the error readable
        // instead of showing a raw id.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Reports the row's video as not ready before the view is reused, using an empty id when the
     * video id is null. A holder that was never bound has no detail and reports nothing.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as WinnerViewHolder)
            .winnerDetail
            ?.also {detail->
                holder.listener.onVideoSelected(detail.youtubeVideoId ?: "", false)
            }
    }

    companion object {
        /**
         * Items match only when equal, and contents then compare by hash code, which equal objects
         * share under the hashCode contract.
         */
        val diffCallback = object : DiffUtil.ItemCallback<GuildWinnerDetail>() {
            override fun areItemsTheSame(
                oldItem: GuildWinnerDetail,
                newItem: GuildWinnerDetail,
            ) = oldItem == newItem

            override fun areContentsTheSame(
                oldItem: GuildWinnerDetail,
                newItem: GuildWinnerDetail,
            ) = oldItem.hashCode() == newItem.hashCode()
        }
    }

}
