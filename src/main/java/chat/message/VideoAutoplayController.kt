package chat.message

import kohii.v1.core.Playback

/** Lets kohii start a chat video on its own as soon as it is visible enough (autoplay). */
class VideoAutoplayController : Playback.Controller {
    override fun kohiiCanStart(): Boolean = true
}
