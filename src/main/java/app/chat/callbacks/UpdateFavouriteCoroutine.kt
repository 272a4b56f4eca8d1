/*
 * Suspending step that sets the video's status to false in the fragment's repository, then posts
 * event 18 on EventBus once that call returns.
 */
package app.chat.callbacks

import events.EventBus
import com.cyderen.base.data.models.Video
import tv.heyo.app.feature.chat.ViewMediaFragmentV2

class UpdateFavouriteCoroutine(
    private val fragment: ViewMediaFragmentV2,
    private val video: Video,
) {

    suspend fun run() {
        val repository = fragment.repository
        repository.setStatus(video.id, false)
        EventBus.post(18)
    }
}
