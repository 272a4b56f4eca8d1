/*
 * Handles a favorite toggle on a video by first setting the video's selfFavorite flag and then
 * saving the change in one of two ways. For a local glip, the status is written to the fragment's
 * media store on the IO dispatcher, followed by event 18 on the EventBus. Otherwise the media
 * repository removes or adds the favorite and passes the result to a chat action callback.
 */
package tv.heyo.app.feature.chat

import app.chat.callbacks.ChatActionCallbacks
import app.chat.callbacks.ChatActionCallback3
import com.cyderen.base.data.models.Video
import events.EventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import ui.toggle.ToggleListener

class FavoriteToggleListener(
    private val video: Video,
    private val fragment: ViewMediaFragment
) : ToggleListener {

    override fun onToggle(z: Boolean) {
        // The flag is set before either save path runs, so the in-memory video shows the new state
        // even if the write later fails.
        video.selfFavorite = z
        if (fragment.isLocalGlip()) {
            GlobalScope.launch(Dispatchers.IO) {
                fragment.mediaStore.setStatus(
                    fragment.glipVideo!!.id,
                    z
                )
                EventBus.post(18)
            }
        } else if (!z) {
            fragment.mediaRepository.removeItemFromFavorite(
                "video",
                video.id
            ) { ChatActionCallbacks(2, fragment, video).invoke(it) }
        } else {
            fragment.mediaRepository.addVideoToFavorite(
                video.id
            ) { ChatActionCallback3(3, fragment, video).invoke(it) }
        }
    }
}
