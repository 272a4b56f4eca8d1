/*
 * Marks the video's id with status true in the fragment's media store.
 */
package app.chat.callbacks

import com.cyderen.base.data.models.Video
import tv.heyo.app.feature.chat.ViewMediaFragment

suspend fun updateFavouriteSuspend2(fragment: ViewMediaFragment, video: Video) {
	fragment.mediaStore.setStatus(video.id, true)
}
