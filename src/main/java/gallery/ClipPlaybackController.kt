package gallery

import kohii.v1.core.Playback

/**
 * Controller of a gallery clip that the user started with its play button: kohii may start and
 * pause it on its own as the clip scrolls in and out of view.
 */
class ClipPlaybackController : Playback.Controller {
    override fun kohiiCanStart(): Boolean = true
}
