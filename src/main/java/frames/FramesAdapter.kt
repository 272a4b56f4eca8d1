package frames

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.media3.dpToPx
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/**
 * Thumbnail strip of a video layer in the editor timeline: one 50 dp cell per second mark, each
 * showing the frame of [videoPath] at its timestamp. VideoLayerView appends the timestamps (in
 * microseconds, Glide's frame unit) and notifies each insert; [frameCount] is how many it will add.
 */
class FramesAdapter(val frameCount: Int, val videoPath: String) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val timestamps: ArrayList<Long> = ArrayList(frameCount)

    class FrameHolder(val frameView: ImageView) : RecyclerView.ViewHolder(frameView)

    override fun getItemCount(): Int = timestamps.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val frameView = ImageView(parent.context)
        frameView.layoutParams = ViewGroup.LayoutParams(50.dpToPx(), ViewGroup.LayoutParams.MATCH_PARENT)
        frameView.scaleType = ImageView.ScaleType.CENTER_CROP
        return FrameHolder(frameView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val frameView = (holder as FrameHolder).frameView
        Glide.with(frameView)
            .load(videoPath)
            .apply(RequestOptions().frame(timestamps[position]))
            .into(frameView)
    }
}
