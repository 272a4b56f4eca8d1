/*
 * Lists media items as thumbnails loaded from imageUrl, and tapping a row passes its item to
 * onMediaClick. onCreateViewHolder finds the single thumbnail view by hand and throws if the
 * layout lacks it. handleModel binds each position. DiffUtil matches items by hash code and
 * compares them by equality.
 */
package app.symero.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.model.items.PlayerInstaMediaData
import app.ui.binding.MediaItemBinding
import glip.gg.R
import tv.heyo.app.feature.chat.loadImageWithOptions

class MediaAdapter(
    val onMediaClick: (PlayerInstaMediaData) -> Unit
) : ListAdapter<PlayerInstaMediaData, MediaViewHolder>(DIFF_CALLBACK) {

    override fun onBindViewHolder(holder: MediaViewHolder, position: Int) {
        val item = getItem(position)
        handleModel(holder, item, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_insta_media, parent, false)
        // The cast throws if the root of item_insta_media is not a ConstraintLayout.
        val layout = view as ConstraintLayout
        val thumbnailView = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.thumbnail_view) as AppCompatImageView?
        if (thumbnailView == null) {
            val resourceName = view.resources.getResourceName(R.id.thumbnail_view)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val binding = MediaItemBinding(layout, layout, thumbnailView)
        return MediaViewHolder(binding)
    }

    private fun handleModel(holder: MediaViewHolder, model: PlayerInstaMediaData, position: Int) {
        val binding = holder.binding

        val callback: (PlayerInstaMediaData) -> Unit = { item ->
            onMediaClick(item)
        }

        with(binding) {
            // The listener sits on the whole row and is replaced on each bind, so a recycled
            // holder reports its current item.
            root.setOnClickListener { callback(model) }
            loadImageWithOptions(
                url = model.imageUrl,
                view = thumbnailView
            )
        }
    }

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<PlayerInstaMediaData>() {
            override fun areItemsTheSame(
                oldItem: PlayerInstaMediaData,
                newItem: PlayerInstaMediaData
            ): Boolean {
                // Identity is the hash code, so an item whose hash changes is treated as removed
                // and re-added, not updated.
                return oldItem.hashCode() == newItem.hashCode()
            }

            override fun areContentsTheSame(
                oldItem: PlayerInstaMediaData,
                newItem: PlayerInstaMediaData
            ): Boolean {
                // Equal items are not rebound, so their image is not loaded again.
                return oldItem == newItem
            }
        }
    }
}
