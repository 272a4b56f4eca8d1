/*
 * Suspends while the fragment's media store sets the given video's status to false, keyed by the
 * video id.
 */
package app.chat.callbacks

import com.cyderen.base.data.models.Video
import tv.heyo.app.feature.chat.ViewMediaFragment

/**
 * Coroutine body launched by ViewMediaFragment's updateFavourite.
 */
class UpdateFavouriteCoroutine2(
  val fragment: ViewMediaFragment,
  val video: Video,
) {
  suspend operator fun invoke() {
    fragment.mediaStore.setStatus(video.id, false)
  }
}
