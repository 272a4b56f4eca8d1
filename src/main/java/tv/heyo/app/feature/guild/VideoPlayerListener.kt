package tv.heyo.app.feature.guild

/**
 * L reports the video as ready, while R and c0 report it as not ready. bindTo creates this only
 * for a non-empty id, so the !! calls hold.
 */
class VideoPlayerListener(
    private val holder: WinnerViewHolder,
    private val detail: GuildWinnerDetail,
) : zc.a_2 {
    override fun I0() {

    }

    override fun L(currentTime: Int) {
        holder.listener.onVideoSelected(detail.youtubeVideoId!!, true)
    }

    override fun P() {
    }

    override fun R(currentTime: Int) {
        holder.listener.onVideoSelected(detail.youtubeVideoId!!, false)
    }

    override fun W(videoId: String) {

    }

    override fun c0(progress: Int, elapsed: Int) {
        holder.listener.onVideoSelected(detail.youtubeVideoId!!, false)

    }

    override fun m() {

    }

    override fun v0(progress: Int, show: Boolean) {

    }
}
