/*
 * Forwards YouTube player events for one LeadPlayerDetail, keyed by liveUrlId. Play reports
 * onVideoPlay, and seek and pause report onVideoStop. A state change or a tap calls bindVideo,
 * which falls back to the thumbnail. Ready, end and fullscreen events do nothing.
 */
package app.symero.adapter

import com.flipkart.youtubeview.listener.YouTubeEventListener
import tv.heyo.app.feature.symero.model.LeadPlayerDetail

class LeadPlayerCallback(
    private val owner: LeadPlayerViewHolder,
    private val detail: LeadPlayerDetail
) : YouTubeEventListener {

    override fun onReady() {

    }

    override fun onStateChange(state: String) {
        owner.bindVideo(detail)
    }

    override fun onPlay(time: Int) {
        // The owner's lateinit listener must be assigned before any play, seek or pause event
        // arrives, or reading it throws.
        owner.mItemInteractionListener.onVideoPlay(detail.liveUrlId)
    }

    override fun onSeek(fromTime: Int, toTime: Int) {
        owner.mItemInteractionListener.onVideoStop(detail.liveUrlId)
    }

    override fun onPause(time: Int) {
        owner.mItemInteractionListener.onVideoStop(detail.liveUrlId)
    }

    override fun onEnd() {

    }

    override fun onTap() {
        owner.bindVideo(detail)
    }

    override fun onFullscreen(percent: Int, minimise: Boolean) {

    }
}
