// Stand-in for kohii's Playable (im.ene.kohii:kohii-core), not the library: the served kohii needs
// ExoPlayer 2.11, so a small replacement under stubs/kohii hands its work on to ExoPlayer 2.14.
package kohii.v1.core

import com.google.android.exoplayer2.Player
import kohii.v1.media.MediaItem
import kohii.v1.media.PlaybackInfo

/** A media item with its player (made when needed) and where it left off. */
class Playable internal constructor(
    private val master: Master,
    val media: MediaItem,
    val tag: Any,
    private val creator: BridgeCreator<*>,
) {
    /** The playback that shows this playable now, if any. */
    var playback: Playback? = null
        internal set

    internal var player: Player? = null
    internal var playbackInfo: PlaybackInfo? = null

    /** true after the user played it, false after the user paused it, null while the controller decides. */
    internal var userIntent: Boolean? = null

    fun isPlaying(): Boolean = player?.playWhenReady == true

    internal fun prepare(): Player = player ?: creator.createPlayer(master.app, media).also { created ->
        player = created
        playbackInfo?.let { created.seekTo(it.resumeWindow, it.resumePosition) }
        created.prepare()
    }

    internal fun release() {
        val current = player ?: return
        playbackInfo = PlaybackInfo(current.currentWindowIndex, current.currentPosition)
        current.release()
        player = null
    }
}
