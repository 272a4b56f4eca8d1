package app.chat.callbacks

import events.EventBus as AppEvents
import app.media4.deleteMedia
import tv.heyo.app.feature.chat.ViewMediaFragment

/**
 * Deletes the current video through the fragment's store, then removes its media files.
 */
suspend fun ViewMediaFragment.performDeleteVideo() {
    val fragment = this
    // Both videoId and glipVideo must be non-null; the store record goes before the media files.
    val id = fragment.videoId!!
    fragment.mediaStore.deleteById(id)
    AppEvents.post(18)
    val context = fragment.requireContext()
    val url = fragment.glipVideo!!.url
    deleteMedia(context, url, fragment.glipVideo!!.thumbnail)
}
