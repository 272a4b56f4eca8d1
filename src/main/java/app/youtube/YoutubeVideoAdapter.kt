package app.youtube

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.dispatch4.YoutubeItemBinding
import glip.gg.R
import tv.heyo.app.feature.chat.TopGlipsFragment
import tv.heyo.app.feature.youtube.YoutubeVideo

/**
 * Adapter for a list of youtube videos.
 */
class YoutubeVideoAdapter(
  private val videos: List<YoutubeVideo>,
  topGlipsFragment: TopGlipsFragment,
  private val listener: OnVideoClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  init {
    setHasStableIds(true)
  }
  override fun getItemCount(): Int = videos.size

  /**
   * Stable ids come from each video's hashCode, so two equal videos get the same id.
   */
  override fun getItemId(position: Int): Long {
    return videos[position].hashCode().toLong()
  }

  /**
   * Each position is its own view type; onCreateViewHolder ignores it and always builds the same
   * holder.
   */
  override fun getItemViewType(position: Int): Int = position

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): RecyclerView.ViewHolder = YoutubeVideoViewHolder(
    YoutubeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
  )

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val video = videos[position]
    val youtubeVideoViewHolder = holder as YoutubeVideoViewHolder
    youtubeVideoViewHolder.binding.apply {
      videoTitle.text = video.title
      // Channel name is formatted into the youtube_channel_name string resource.
      authorName.text = authorName.context.getString(R.string.youtube_channel_name, video.authorName)
      btnYoutube.setOnClickListener {
        openYoutubeVideo(youtubeVideoViewHolder, video)
      }
    }
  }

  interface OnVideoClickListener
}
