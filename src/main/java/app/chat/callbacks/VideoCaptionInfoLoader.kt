/*
 * Writes the caption into the fragment's media store under the video's id, then posts 18 to the
 * event bus.
 */
package app.chat.callbacks

import events.EventBus
import com.cyderen.base.data.models.Video
import tv.heyo.app.feature.chat.ViewMediaFragment

class VideoCaptionInfoLoader(
    val fragment: ViewMediaFragment,
    val video: Video,
    val caption: String
) {

    suspend fun load() {

        with(fragment.mediaStore) {
            updateField(video.id, caption)
        }

        EventBus.post(18)
    }
}
