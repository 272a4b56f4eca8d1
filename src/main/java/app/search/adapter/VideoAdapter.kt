/*
 * Lists search result videos with ListAdapter, which diffs each new list against the old one
 * through the shared DIFF_CALLBACK. Each row loads its thumbnail with Glide. On a tap, the row
 * hands its current position to an ItemClickListener, which reads the Video back through the
 * public getItem and calls onVideoItemSelected.
 */
package app.search.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import search3.VideoAdapter.Companion.DIFF_CALLBACK as VideoItemDiff
import app.media3.ImageLoadHelper
import app.media3.systemDpToPx
import app.search.viewholder.BindingViewHolder
import com.bumptech.glide.Glide
import app.ui.binding.SearchVideoItemBinding as nb_2
import com.cyderen.base.data.models.Video
import com.bumptech.glide.load.resource.bitmap.CenterCrop as CenterCropTransform
import com.bumptech.glide.load.resource.bitmap.RoundedCorners as RoundedCornersTransform

class VideoAdapter(
    val onVideoItemSelected: (video: Video, position: Int) -> Unit
) : ListAdapter<Video, RecyclerView.ViewHolder>(
    VideoItemDiff
) {

    // Public so that ItemClickListener can read the clicked item
    public override fun getItem(position: Int): Video = super.getItem(position)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val video = getItem(position)
        // Holders here come only from onCreateViewHolder, which always builds a BindingViewHolder,
        // so this cast holds for every holder this adapter receives.
        val binding = (holder as BindingViewHolder).binding

        // Thumbnails are center-cropped first and then rounded at 4 dp, so the corners are cut
        // from the cropped image.
        Glide.with(binding.root.context)
            .load(video.thumbnail)
            .apply(ImageLoadHelper.createRequestOptions())
            .transform(CenterCropTransform(), RoundedCornersTransform(4.systemDpToPx()))
            .into(binding.ivThumbnail as AppCompatImageView)

        // The listener reads the holder's current position when tapped. viewType 0 makes
        // ItemClickListener cast the adapter back to VideoAdapter.
        holder.itemView.setOnClickListener { view ->
            val currentPosition = holder.bindingAdapterPosition
            // NO_POSITION means the holder is no longer bound to an adapter position, for example
            // after removal while a layout is pending, so the tap is ignored.
            if (currentPosition != RecyclerView.NO_POSITION) {
                ItemClickListener(
                    adapter = this,
                    position = currentPosition,
                    viewType = 0
                ).onClick(view)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BindingViewHolder(nb_2.inflate(LayoutInflater.from(parent.context), parent))
    }
}
