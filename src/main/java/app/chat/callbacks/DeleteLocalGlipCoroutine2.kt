/*
 * Removes a local glip: the repository record is deleted first, then event 18 is posted, then the
 * media and thumbnail files are deleted. Null videoId or video throws.
 */
package app.chat.callbacks

import events.EventBus as GlipEvents
import app.media4.deleteMedia
import tv.heyo.app.feature.chat.ViewMediaFragmentV2

class DeleteLocalGlipCoroutine2(private val fragment: ViewMediaFragmentV2) {
    suspend operator fun invoke() {
        fragment.repository.deleteById(fragment.videoId!!)
        GlipEvents.post(18)
        deleteMedia(fragment.requireContext(), fragment.video!!.url,
            fragment.video!!.thumbnail)
    }
}
