package app.gallery

import kohii.v1.core.Playback

/**
 * f hands this holder to playback.A; e does nothing.
 */
class GalleryPlaybackListener(private val holder: GalleryNewGlipViewHolder) : Playback.b_2 {
    override fun e(playback: Playback) { }

    override fun f(playback: Playback) {
        playback.A(holder)
    }
}
