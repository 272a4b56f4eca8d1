/*
 * Inflates the video player base layout into the given player view and returns its binding;
 * attachToParent is true, so every call adds another copy of the layout to the player.
 */
package app.ui.callbacks

import android.content.Context
import android.view.LayoutInflater
import app.ui.binding.VideoPlayerBaseBinding
import tv.heyo.app.feature.customview.VideoPlayerView

class FeedViewBinder(
    private val context: Context,
    private val player: VideoPlayerView
) : () -> VideoPlayerBaseBinding {

    override fun invoke(): VideoPlayerBaseBinding {
        val inflater = LayoutInflater.from(context)
        val binding = VideoPlayerBaseBinding.inflate(inflater, player, true)
        return binding
    }
}
