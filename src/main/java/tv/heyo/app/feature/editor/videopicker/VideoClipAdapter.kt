/*
 * Binds a list of VideoClip items into a RecyclerView, loading each clip's uri as a rounded
 * thumbnail and showing a mark on items whose selected flag is set. Taps are passed to a
 * ClipInteractionListener as item positions: the play icon asks for a preview and the thumbnail
 * asks for a selection change. The adapter never changes the list itself; a listener flips
 * selected and calls notifyItemChanged, and that makes onBindViewHolder redraw the row with the
 * new mark.
 */
package tv.heyo.app.feature.editor.videopicker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.videopicker.VideoClip
import com.bumptech.glide.Glide
import glip.gg.R
import com.bumptech.glide.load.resource.bitmap.RoundedCorners as RoundedCornersTransform
import app.media3.hide
import app.media3.show
import app.media3.systemDpToPx

class VideoClipAdapter(
    val mClips: ArrayList<VideoClip>,
    val listener: ClipInteractionListener,
) : RecyclerView.Adapter<VideoClipAdapter.ClipViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClipViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_selectable_video_clip, parent, false)
        return ClipViewHolder(view)
    }

    override fun onBindViewHolder(holder: ClipViewHolder, position: Int) {
        val item = mClips[position]
        // The corner radius is 5 dp turned into pixels, so rounding looks the same on every screen
        // density.
        Glide.with(holder.rootView).asBitmap().load(item.uri).transform(RoundedCornersTransform(systemDpToPx(5)))
            .into(holder.previewImage)

        // The mark must be set both ways, because recycled holders keep the visibility from the
        // item they last showed.
        if (item.selected) {
            holder.selectImage.show()
        } else {
            holder.selectImage.hide()
        }

        // The index is the position at bind time, so after any change to the list's order or size
        // the adapter must be notified so rows rebind with current positions.
        holder.playImage.setOnClickListener { listener.onClipPreview(position) }

        holder.previewImage.setOnClickListener { listener.onClipSelected(position) }
    }

    override fun getItemCount() = mClips.size

    interface ClipInteractionListener {
        fun onClipSelected(clipIndex: Int)
        fun onClipPreview(clipIndex: Int)
    }

    class ClipViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {
        val previewImage: ImageView = rootView.findViewById(R.id.mediaPreview)
        val selectImage: ImageView = rootView.findViewById(R.id.selectMedia)
        val playImage: ImageView = rootView.findViewById(R.id.playPause)
    }
}
