package gallery

import app.gallery.GalleryNewGlipViewHolder
import kohii.v1.core.Playback

/**
 * Hands a gallery clip's playback state to its row while the playback is active, so the row hides
 * its thumbnail once the first frame renders.
 */
class ClipPlaybackCallback(private val holder: GalleryNewGlipViewHolder) : Playback.Callback {
    override fun onActive(playback: Playback) {
        playback.addStateListener(holder)
    }

    override fun onInActive(playback: Playback) {
        playback.removeStateListener(holder)
    }
}
