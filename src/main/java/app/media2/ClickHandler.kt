/*
 * Click handler with two paths chosen by type: 0 resets the video size chooser and stores 0 under
 * video_player_size, and every other value runs the follow or unfollow action for a like row
 * behind requireLogin.
 */
package app.media2

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import app.prefs.PrefStore
import app.resources.DrawableIds
import app.tasks.BackgroundTask
import app.valrolin.InteractionLikeAdapter
import com.cyderen.base.data.models.UserProfile
import com.cyderen.heyocam.player.ExoPlayerView
import tv.heyo.app.feature.chat.requireLogin

class ClickHandler(
    private val type: Int,
    private val source: Any,
    private val payload: Any,
    private val MO: Any
): View.OnClickListener {

    override fun onClick(v: View) {
        when(type){
            0 -> {
                source as ImageView
                payload as LinearLayout
                MO as ExoPlayerView

                source.setImageResource(DrawableIds.ic_size_select)
                payload.visibility = View.GONE
                // Same key that ActionClickListener's type 0 sets to 2.
                PrefStore.putValue(0, "video_player_size")
                MO.updateSizeChooserIcon(source)

            }
            else -> {
                source as InteractionLikeAdapter.LikeViewHolder
                payload as UserProfile
                MO as InteractionLikeAdapter

                // The action is passed as a BackgroundTask of type 3 holding the profile, the view
                // holder and the adapter.
                source.binding.followButton.context.requireLogin("follow_unfollow_click", BackgroundTask(3, payload, source, MO))
            }
        }
    }

}
