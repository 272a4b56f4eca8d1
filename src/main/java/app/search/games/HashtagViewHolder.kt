package app.search.games

import android.view.LayoutInflater
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.RecyclerView
import bindings.WalletConnectBinding as HashtagListBinding
import app.ui.binding.VideoSearchBindingBase
import app.common.ui.BaseViewHolder
import app.search.hashtag.HashtagClickListener
import app.search3.VideosViewHolder
import com.cyderen.base.data.models.HashtagExploreItem
import glip.gg.R
import m5.g_2
import tv.heyo.app.feature.search.ui.SearchResultAction

class HashtagViewHolder(val binding: HashtagListBinding) : BaseViewHolder<List<HashtagExploreItem>>
    (binding.root) {

    inner class HashtagAdapter(
        val hashtags: List<HashtagExploreItem>,
        val onItemClick: (SearchResultAction) -> Unit
    ) : RecyclerView.f_2() {

        override fun d(): Int {
            return hashtags.size
        }

        override fun n(parent: RecyclerView, viewType: Int): RecyclerView.a0_2 {
            val inflater = LayoutInflater.from(parent.context)
            // The layout's binding must be a VideoSearchBindingBase, or this cast throws
            // ClassCastException.
            val binding = g_2.n(inflater, R.layout.item_search_global_video, parent, false, null) as VideoSearchBindingBase
            return VideosViewHolder(binding)
        }

        /**
         * Clears the fall-down animation so a recycled row does not keep running it.
         */
        override fun r(holder: RecyclerView.a0_2) {
            (holder as BaseViewHolder<*>).a.clearAnimation()
        }

        override fun l(holder: RecyclerView.a0_2, position: Int) {
            val vh = holder as BaseViewHolder<*>
            when (vh) {
                is VideosViewHolder -> {
                    val hashtag = hashtags[position]
                    // For example, a hashtagTitle of "music" becomes the header "#music".
                    val header = "#${hashtag.hashtagTitle}"
                    val item = vh.a
                    // hashtag.count is passed to the videos_no string as its format argument.
                    val videosNo = item.context.getString(R.string.videos_no, hashtag.count)
                    vh.leftLabel = header
                    vh.rightLabel = videosNo
                    vh.query = hashtag.category
                    vh.headerEnabled = true
                    vh.setVideos(hashtag.videos, onItemClick)
                    // The listener receives the adapter and position rather than the item, so it
                    // looks the hashtag up at click time.
                    vh.binding.headerView.setOnClickListener(HashtagClickListener(this, position, 1))
                    // Unlike the games list, only VideosViewHolder rows get the animation.
                    val startAnimation =
                        AnimationUtils.loadAnimation(item.context, R.anim.item_animation_fall_down)
                    startAnimation.start()
                    item.animation = startAnimation
                }
            }
        }

    }
}
