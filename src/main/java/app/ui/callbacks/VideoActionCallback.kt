/*
 * Serves as a callback for two cases picked by kind, and model, view and data are cast to match.
 * Kind 0 handles a like tap on the player. Any other kind handles a failure to get upload urls
 * while publishing.
 */
package app.ui.callbacks

import android.view.View
import app.video2.VideoPlayerData
import app.social.ViewEvent
import tv.heyo.app.feature.customview.model.VideoPlayerViewItem
import app.ui.binding.VideoPlayerBaseBinding
import app.selvedex.clips.GlipLogger
import ui.feedback.ViewFeedback
import tv.heyo.app.feature.customview.VideoPlayerView
import tv.heyo.app.ui.publish.PublishViewModel

class VideoActionCallback(
    private val kind: Int,
    private val model: Any?,
    private val view: Any?,
    private val data: Any?
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> {
            val binding = model as VideoPlayerBaseBinding
            val videoPlayerView = view as VideoPlayerView
            val viewData = data as VideoPlayerData
            val view = value as View
            ViewFeedback.run { binding.likeButton.playLikeTapAnimation() }
            ViewFeedback.vibrate(binding.likeButton)
            val eventListener = videoPlayerView.eventListener
            // With no listener, nothing is sent, but the animation and vibration above have
            // already run.
            if (eventListener != null) {
                // The event carries the toggled like state
                val viewEvent = ViewEvent.VideoViewedFifth<VideoPlayerViewItem>(
                    viewData.toViewItem(
                        !videoPlayerView.isVideoLiked,
                        videoPlayerView.isFollowed
                    )
                )
                eventListener.onItemChanged(viewEvent)
            }
            Unit
        }
        else -> {
            val uploadViewModel = model as PublishViewModel
            val clipPath = view as String
            val progressListener = data as ((Any?) -> Any?)?
            val error = value as Throwable?
            uploadViewModel.isCancelled = true
            GlipLogger.writeLog("error getting upload urls", clipPath)
            // The progress listener may be null; then the log entry is the only record of the
            // failure.
            progressListener?.invoke("failure getting upload urls")
            Unit
        }
    }
}
