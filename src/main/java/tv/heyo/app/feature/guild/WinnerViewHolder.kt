/*
 * Fills one winner row with either an avatar image or initials, plus the name and country. The
 * player, like button and fullscreen tap are set up only when a video id is present. bindTo stores
 * the detail and listener first, because the player listener and the adapter's recycle step read
 * them later.
 */
package tv.heyo.app.feature.guild

import databinding.ItemScholarshipWinnerBinding
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import app.dispatch4.DispatchAdapter
import glip.gg.R
import com.bumptech.glide.load.resource.bitmap.CircleCrop as CircleTransform
import app.media3.ImageLoadHelper
import app.media3.likedScholarshipVideos
import app.media3.hide
import app.media3.show

class WinnerViewHolder(val binding: ItemScholarshipWinnerBinding) : RecyclerView.ViewHolder(binding.root) {

    var winnerDetail: GuildWinnerDetail? = null
    /**
     * Set together with winnerDetail in bindTo, so code that checks winnerDetail for null first
     * can safely read it.
     */
    lateinit var listener: WinnerAdapter.ItemClickListener

    fun bindTo(
        winnerDetail: GuildWinnerDetail,
        listener: WinnerAdapter.ItemClickListener,
        fragment: Fragment,
        imageLoader: DispatchAdapter,
    ) {
        this.winnerDetail = winnerDetail
        this.listener = listener
        binding.run {

            // A picture URL takes priority; initials are used only when there is no URL but there
            // is a username.
            if(!winnerDetail.profilePicUrl.isNullOrEmpty()){
                profileImageText.hide()
                Glide.with(binding.root.context)
                    .load(winnerDetail.profilePicUrl?:"")
                    .apply(
                        ImageLoadHelper.createRequestOptions().placeholder(R.drawable.profile_mini_placeholder)
                    )
                    .transform(CircleTransform())
                    .into(binding.profileImage);

            }else if(!winnerDetail.username.isNullOrEmpty()){
                // Initials come from the first letters of the first two space-separated words. For
                // example, "ab cd" gives "ac" and "ab" gives "a".
                val split = winnerDetail.username!!.split(" ")
                if (split.isNotEmpty() && split[0].isNotEmpty()) {
                    profileImageText.show()
                    val initials=StringBuilder().append(split[0][0])
                    if (split.size > 1 && split[1].isNotEmpty()) {
                        initials.append(split[1][0])
                    }
                    profileImageText.text=initials.toString()
                }
            }

            username.text = winnerDetail.username ?: ""
            country.text = winnerDetail.country ?: ""
            val youtubeVideoId = winnerDetail.youtubeVideoId
            if (!youtubeVideoId.isNullOrEmpty()) {
                player.initPlayer(
                    youtubeVideoId,
                    VideoPlayerListener(this@WinnerViewHolder, winnerDetail),
                    fragment,
                    imageLoader
                )
                // The like button starts out filled or empty depending on whether this id is in
                // the stored liked set.
                val liked =
                    likedScholarshipVideos.contains(winnerDetail.youtubeVideoId)
                addFavorite.setup(
                    liked,
                    FavoriteToggleListener(listener, winnerDetail),
                    true,
                )
                // Fullscreen reuses onDetailClicked with add set to true.
                ivFullscreen.setOnClickListener {
                    listener.onDetailClicked(winnerDetail, true)
                }
            }

        }
    }


    companion object {

        const val defaultState = 0

    }
}
