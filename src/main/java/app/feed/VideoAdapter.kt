/*
 * Shows paged Video items as cards, each with a Glide thumbnail at a fixed size and its view
 * count. onCreateViewHolder inflates the row layout and binds its views by hand. onBindViewHolder
 * fills the row and routes taps on the row or its menu icon through ViewClickListener and
 * MenuClickListener. Those listeners build VideoListEvent values and pass them to onItemEvent.
 * DIFF_CALLBACK decides which items match when a new list arrives.
 */
package app.feed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBindings
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.media3.ImageLoadHelper
import app.media3.systemDpToPx
import app.ui.binding.CardItemBinding
import com.bumptech.glide.Glide
import com.cyderen.base.data.models.Video
import glip.gg.R
import com.bumptech.glide.load.resource.bitmap.CenterCrop as f_2
import com.bumptech.glide.load.resource.bitmap.RoundedCorners as u_2
import androidx.paging.PagedListAdapter as k_2

class VideoAdapter(
        private val widthHeightPair: Pair<Int, Int>,
        val onItemEvent: (VideoListEvent) -> Unit
) : k_2<Video, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns VideoViewHolder2.
        val viewHolder = holder as VideoViewHolder2
        with(viewHolder.binding) {
            // For a null placeholder item, the row keeps whatever thumbnail and text it had
            // before.
            getItem(position)?.let { video ->
                Glide.with(mContainerLayout.context)
                        .load(video.thumbnail)
                        .apply(ImageLoadHelper.createRequestOptions())
                        .override(widthHeightPair.first, widthHeightPair.second)
                        .transform(f_2(), u_2(systemDpToPx(2)))
                        .into(photoImageView)
                // The view count is shown as raw digits from toString, with no formatting.
                columnTitle.text = video.views.toString()
            }

            // Both listeners read the holder's current position when tapped, and are replaced on
            // every bind, even when the item is null.
            holder.itemView.setOnClickListener { v ->
                val current = holder.adapterPosition
                // Type 0 selects the VideoAdapter branch in ViewClickListener.
                if (current != RecyclerView.NO_POSITION) ViewClickListener(this@VideoAdapter, current, 0).onClick(v)
            }
            ivPlus.setOnClickListener { v ->
                val current = viewHolder.adapterPosition
                if (current != RecyclerView.NO_POSITION) MenuClickListener(this@VideoAdapter, current, viewHolder).onClick(v)
            }
        }
    }

    // Widened from PagedListAdapter's protected getItem: MenuClickListener reads the row's item.
    public override fun getItem(position: Int): Video? = super.getItem(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_video_list, parent, false)
        // Look up the layout's views, remembering which id is missing if one is absent
        var missingId = R.id.bt_menu
        // Lookups run in the order bt_menu, card, thumbnail_view, views. missingId moves ahead
        // before each lookup, so the error names the first view that is absent.
        val btMenu = ViewBindings.findChildViewById<android.view.View>(view, R.id.bt_menu) as AppCompatImageView?
        if (btMenu != null) {
            missingId = R.id.card
            // The card only has to exist; it is not stored in the binding.
            if ((ViewBindings.findChildViewById<android.view.View>(view, R.id.card) as CardView?) != null) {
                missingId = R.id.thumbnail_view
                val thumbnailView = ViewBindings.findChildViewById<android.view.View>(view, R.id.thumbnail_view) as AppCompatImageView?
                if (thumbnailView != null) {
                    missingId = R.id.views
                    val views = ViewBindings.findChildViewById<android.view.View>(view, R.id.views) as AppCompatTextView?
                    if (views != null) {
                        return VideoViewHolder2(CardItemBinding(view as ConstraintLayout, btMenu, thumbnailView, views))
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Video>() {
            override fun areContentsTheSame(oldItem: Video, newItem: Video): Boolean {
                // Same contents means Video equals the old item, so any changed field rebinds the
                // row.
                return oldItem == newItem
            }

            override fun areItemsTheSame(oldItem: Video, newItem: Video): Boolean {
                // Matching by id lets a video whose fields changed count as an update to the same
                // item.
                return oldItem.id == newItem.id
            }

        }
    }
}
