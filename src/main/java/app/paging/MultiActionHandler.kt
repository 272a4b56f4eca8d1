package app.paging

import android.widget.ImageView
import app.media3.hide
import app.callbacks7.showFragmentToast
import com.cyderen.base.data.models.UserProfile
import com.cyderen.base.data.models.Video
import events.EventBus
import glip.gg.R
import kohii.v1.core.Playback
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import tv.heyo.app.feature.chat.ViewMediaFragmentV2
import tv.heyo.app.feature.profile.view.ProfileFragmentV6

/**
 * Result callbacks chosen by [kind], each bound to two captured values: kind 1 is the bind
 * callback of a video over a thumbnail (the thumbnail hides once the first frame shows), kind 2
 * the result of adding a video to favourites, kind 5 the result of sending a friend request.
 */
class MultiActionHandler(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            1 -> {
                val thumbnail = second as ImageView
                (value as Playback).addStateListener(object : Playback.StateListener {
                    override fun onRendered(playback: Playback) {
                        thumbnail.hide()
                    }
                })
            }
            2 -> {
                val fragment = first as ViewMediaFragmentV2
                val video = second as Video
                // A false result shows no toast and changes nothing.
                if (value as Boolean) {
                    fragment.showFragmentToast(fragment.getString(R.string.added_video_fav))
                    GlobalScope.launch {
                        fragment.repository.setStatus(video.id, true)
                        EventBus.post(18)
                    }
                }
            }
            else -> {
                val profile = first as UserProfile
                val fragment = second as ProfileFragmentV6
                // A sent request shows as such once the server accepts it.
                if (value as Boolean) {
                    profile.requestType = "sent"
                    fragment.bindProfile(profile)
                }
            }
        }
    }
}
