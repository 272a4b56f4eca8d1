/*
 * Lists hashtags, each shown as a video-search row that reuses VideosViewHolder. For each row,
 * HashtagAdapter inflates item_search_global_video. On bind, it titles the row with the
 * '#'-prefixed tag and a localized video count, sets the query to the hashtag's category and marks
 * the row expanded. It then binds the tag's videos with onItemClick and points the group click at
 * HashtagClickListener with the row position. Rows fall into place when bound, and their animation
 * is cleared when detached.
 */
package app.search.games

import android.view.LayoutInflater
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.RecyclerView
import bindings.WalletConnectBinding as HashtagListBinding
import app.ui.binding.VideoSearchBindingBase
import app.common.ui.BaseViewHolder
import app.onboarding.AdapterClickListener as HashtagClickListener
import app.search3.VideosViewHolder
import com.cyderen.base.data.models.HashtagExploreItem
import glip.gg.R
import androidx.databinding.ViewDataBinding as g_2
import tv.heyo.app.feature.search.ui.SearchResultAction

class HashtagViewHolder(val binding: HashtagListBinding) : BaseViewHolder<List<HashtagExploreItem>>
    (binding.recyclerView) {

    inner class HashtagAdapter(
        val hashtags: List<HashtagExploreItem>,
        val onItemClick: (SearchResultAction) -> Unit
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int {
            return hashtags.size
        }

        override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // The inflated binding is cast to VideoSearchBindingBase; a layout producing another
            // binding class throws here.
            val binding = androidx.databinding.DataBindingUtil.inflate<g_2>(inflater, R.layout.item_search_global_video, parent, false) as VideoSearchBindingBase
            return VideosViewHolder(binding)
        }

        override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
            (holder as BaseViewHolder<*>).itemView.clearAnimation()
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val vh = holder as BaseViewHolder<*>
            // Only VideosViewHolder rows are bound or animated; other holder types are left
            // untouched.
            when (vh) {
                is VideosViewHolder -> {
                    val hashtag = hashtags[position]
                    // For a hashtag titled gaming, the header is #gaming.
                    val header = "#${hashtag.hashtagTitle}"
                    val item = vh.itemView
                    val videosNo = item.context.getString(R.string.videos_no, hashtag.count)
                    vh.clipsTitle = header
                    vh.allResultsTitle = videosNo
                    // The query comes from the hashtag's category, not its title.
                    vh.query = hashtag.category
                    vh.expanded = true
                    vh.bind(hashtag.videos, onItemClick)
                    // Replaced on every bind, so a recycled row carries a listener built with its
                    // current position.
                    vh.binding.group.setOnClickListener(HashtagClickListener(this, position, 1))
                    val startAnimation =
                        AnimationUtils.loadAnimation(item.context, R.anim.item_animation_fall_down)
                    startAnimation.start()
                    item.animation = startAnimation
                }
            }
        }

    }
}
