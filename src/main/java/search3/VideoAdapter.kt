/*
 * A paged adapter for video search results. Each item shows a center-cropped thumbnail with
 * rounded corners, loaded with Glide. A tap reports the video and its position to
 * videoClickListener through VideoClickListener. For diffing, items are matched by id and compared
 * by full equality.
 */
package search3

import androidx.paging.PagedListAdapter as FavoriteAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import app.ui.binding.SearchVideoItemBinding as nb_2
import com.cyderen.base.data.models.Video
import app.media3.ImageLoadHelper
import app.media3.systemDpToPx
import com.bumptech.glide.load.resource.bitmap.CenterCrop as CenterCropTransform
import com.bumptech.glide.load.resource.bitmap.RoundedCorners as RoundedCornersTransform

class VideoAdapter(
    val videoClickListener: (Video, Int) -> Unit
) : FavoriteAdapter<Video, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    companion object {
        /**
         * One shared instance; the callback keeps no state.
         */
        val DIFF_CALLBACK = VideoDiffCallback()
    }

    class VideoDiffCallback : DiffUtil.ItemCallback<Video>() {
        override fun areContentsTheSame(oldItem: Video, newItem: Video): Boolean {
            // Relies on Video's equals, so any change in a field causes a rebind.
            return oldItem == newItem
        }

        override fun areItemsTheSame(oldItem: Video, newItem: Video): Boolean {
            // Equal ids mark the same item, so an edit is diffed as a change rather than as a
            // remove plus an insert.
            return oldItem.id == newItem.id
        }

    }

    /**
     * viewType is ignored; every holder wraps an item_search_video binding.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        nb_2.inflate(
            LayoutInflater.from(
                parent.context
            ), parent
        ).let(
            ::VideoViewHolder
        )

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as VideoViewHolder).apply {
            // For a null placeholder item the load is skipped, and the image view keeps what it
            // showed before.
            getItem(position)?.run {
                with(binding) {
                    // thumbnail is resolved on the Video receiver of run.
                    Glide.with(root.context).load(thumbnail)
                        .apply(ImageLoadHelper.createRequestOptions())
                        .transform(CenterCropTransform(), RoundedCornersTransform(systemDpToPx(4)))
                        .into(binding.ivThumbnail as AppCompatImageView)
                }
            }

            // The holder's current position is read when tapped.
            itemView.setOnClickListener { v ->
                val current = adapterPosition
                // adapterPosition is NO_POSITION once the holder is detached from its data, so
                // such taps are ignored.
                if (current != RecyclerView.NO_POSITION) VideoClickListener(this@VideoAdapter, current).onClick(v)
            }
        }

    }
}
