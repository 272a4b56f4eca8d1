package actions

import android.widget.Toast
import glip.gg.R
import tv.heyo.app.feature.socialfeed.PostDetailActivity
import tv.heyo.app.feature.socialfeed.SocialFeedVideoHolder

/**
 * The playback error callback that VideoErrorHandler hands a failed playback to: kind 13 is the post
 * detail screen's player, any other kind a feed row's player. Both show the app's "error playing
 * video" toast, as the other players do.
 */
class PlayerErrorAction(val target: Any, val kind: Int) : (Exception) -> Any? {
    override fun invoke(e: Exception): Any? {
        val context = when (kind) {
            13 -> target as PostDetailActivity
            else -> (target as SocialFeedVideoHolder).feedView.context
        }
        Toast.makeText(context, context.getString(R.string.error_playing_video), Toast.LENGTH_SHORT).show()
        return Unit
    }
}
