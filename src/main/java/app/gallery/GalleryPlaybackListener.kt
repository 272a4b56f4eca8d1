package app.gallery

import kohii.v1.core.Playback

/**
 * onActive hands this holder to playback.addStateListener; onInActive does nothing.
 */
class GalleryPlaybackListener(private val holder: GalleryNewGlipViewHolder) : Playback.Callback {
    override fun onInActive(playback: Playback) { }

    override fun onActive(playback: Playback) {
        playback.addStateListener(holder)
    }
}
