/*
 * Sets the video's status to true in the fragment's repository, then posts event 18.
 */
package app.chat.callbacks

import com.cyderen.base.data.models.Video
import events.EventBus
import tv.heyo.app.feature.chat.ViewMediaFragmentV2

suspend fun UpdateFavouriteSuspend(fragment: ViewMediaFragmentV2, video: Video) {
    fragment.repository.setStatus(video.id, true)
    EventBus.post(18)
}
