/*
 * Shows a fixed number of frame thumbnails taken from one video and lets the user mark frames.
 * frameTimes supplies each row's time and selectedTimes holds the marked ones. A tap goes to
 * CommentActionListener, which edits selectedTimes and then calls onFrameChosen.
 */
package app.montage

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.media3.show
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import glip.gg.R
import kotlin.jvm.internal.Ref

class FrameAdapter(
    val onFrameChosen: () -> Unit,
    val videoPath: String,
    val frameCount: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  val frameTimes: ArrayList<Long> = arrayListOf()
  val selectedTimes: ArrayList<Long> = arrayListOf()

  override fun getItemCount(): Int = frameCount

  override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
    val holder = viewHolder as FrameViewHolder
    // Rows past the filled part of frameTimes are not bound until that list grows to cover them.
    if (frameTimes.size > position) {
      // Glide reads this value as the frame time in microseconds.
      val requestOptions = RequestOptions().frame(frameTimes[position])

      Glide.with(holder.frameView)
          .load(videoPath)
          .apply(requestOptions)
          .into(holder.frameView)

      // A new ref is made on each bind, seeded from selectedTimes, and shared with the click
      // listener, which flips it on each tap.
      val state = Ref.BooleanRef()
      state.element = selectedTimes.contains(frameTimes[position])
      if (state.element) {
        show(holder.markerView)
      } else {
        // INVISIBLE rather than GONE keeps the marker's space in the layout.
        holder.markerView.visibility = View.INVISIBLE
      }

      holder.itemView.setOnClickListener(
          CommentActionListener(state, this, position, holder)
      )
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val layoutInflater = LayoutInflater.from(parent.context)
    return FrameViewHolder(
        layoutInflater.inflate(R.layout.item_montage_video_frame, parent, false)
    )
  }

  class FrameViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val frameView: ImageView = itemView.findViewById(R.id.iv_frame)
    val markerView: ImageView = itemView.findViewById(R.id.iv_marker)
  }
}
