/*
 * Handles YouTube player setup for one video id. On success it loads that video and registers a
 * fullscreen listener bound to the view media fragment; initialization failures are ignored.
 */
package tv.heyo.app.feature.chat

import app.dispatch5.CallbackAdapter
import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubePlayer

class VideoPlayerListener(
    private val videoId: String,
    private val fragment: ViewMediaFragment
) : YouTubePlayer.OnInitializedListener {

    /**
     * If loading the video throws, the fullscreen listener is never registered.
     */
    override fun onInitializationSuccess(provider: YouTubePlayer.Provider, player: YouTubePlayer, z: Boolean) {
        player.loadVideo(videoId)
        val listener = CallbackAdapter(fragment, 6)
        player.setOnFullscreenListener(listener)
    }

    override fun onInitializationFailure(provider: YouTubePlayer.Provider, result: YouTubeInitializationResult) {}
}
