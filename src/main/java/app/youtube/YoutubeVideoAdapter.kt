/*
 * Shows a fixed list of YouTube videos, one row per video. Each row shows the title, a formatted
 * channel-name line and a button that passes the video's watch URL to openUrlInBrowser. Rows are
 * inflated from YoutubeItemBinding and held in YoutubeVideoViewHolder. Stable ids come from each
 * video's hashCode.
 */
package app.youtube

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.dispatch4.YoutubeItemBinding
import app.media3.openUrlInBrowser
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
   * The id is the video's hashCode widened to Long. It stays the same across rebinds only as long
   * as that video's hashCode does.
   */
  override fun getItemId(position: Int): Long {
    return videos[position].hashCode().toLong()
  }

  /**
   * Each position gets its own view type, so recycled holders are only reused at the same
   * position. onCreateViewHolder ignores the value and always builds the same layout.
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
    // This cast holds because onCreateViewHolder only ever creates YoutubeVideoViewHolder.
    val youtubeVideoViewHolder = holder as YoutubeVideoViewHolder
    youtubeVideoViewHolder.binding.apply {
      videoTitle.text = video.title
      // Puts the author name into the youtube_channel_name string resource rather than showing it
      // raw.
      authorName.text = authorName.context.getString(R.string.youtube_channel_name, video.authorName)
      btnYoutube.setOnClickListener {
        openYoutubeVideo(youtubeVideoViewHolder, video)
      }
    }
  }

  /** Opens the video in the YouTube app, or the browser when it is missing. */
  private fun openYoutubeVideo(holder: YoutubeVideoViewHolder, video: YoutubeVideo) {
    // Appends videoId as the v query parameter of the watch URL.
    openUrlInBrowser(holder.itemView.context, "https://www.youtube.com/watch?v=${video.videoId}")
  }

  /** Playback and action events of the listed videos; each does nothing unless overridden. */
  interface OnVideoClickListener {
    fun onVideoVisible(video: YoutubeVideo) {}
    fun onShareClick(video: YoutubeVideo) {}
    fun onVideoPaused(video: YoutubeVideo) {}
    fun onVideoFinshed(video: YoutubeVideo) {}
    fun onVideoPlay(video: YoutubeVideo) {}
    fun onDmClick(userId: Int) {}
    fun allowVideoPause(isManualPause: Boolean): Boolean = true
  }
}
