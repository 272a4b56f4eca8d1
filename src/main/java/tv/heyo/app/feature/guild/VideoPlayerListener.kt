package tv.heyo.app.feature.guild

/**
 * onPlay reports the video as ready, while onPause and onSeek report it as not ready. bindTo creates this only
 * for a non-empty id, so the !! calls hold.
 */
class VideoPlayerListener(
    private val holder: WinnerViewHolder,
    private val detail: GuildWinnerDetail,
) : com.flipkart.youtubeview.listener.YouTubeEventListener {
    override fun onReady() {

    }

    override fun onPlay(currentTime: Int) {
        holder.listener.onVideoSelected(detail.youtubeVideoId!!, true)
    }

    override fun onEnd() {
    }

    override fun onPause(currentTime: Int) {
        holder.listener.onVideoSelected(detail.youtubeVideoId!!, false)
    }

    override fun onStateChange(videoId: String) {

    }

    override fun onSeek(progress: Int, elapsed: Int) {
        holder.listener.onVideoSelected(detail.youtubeVideoId!!, false)

    }

    override fun onTap() {

    }

    override fun onFullscreen(progress: Int, show: Boolean) {

    }
}
