// Stand-in for kohii's Binder (im.ene.kohii:kohii-core), not the library: the served kohii needs
// ExoPlayer 2.11, so a small replacement under stubs/kohii hands its work on to ExoPlayer 2.14.
package kohii.v1.core

import android.view.ViewGroup
import com.google.android.exoplayer2.Player
import kohii.v1.media.MediaItem
import kohii.v1.media.PlaybackInfo

/** One media item with its playback options, ready to be bound to a player view. */
class Binder(private val engine: Engine<*>, private val media: MediaItem) {

    class Options {
        /** Same tag, same playable: a tagged item moves between views keeping its player and position. */
        var tag: Any = Master.NO_TAG

        /** Share of the view that must be on screen for the playback to become active. */
        var threshold: Float = 0.65f

        /** Milliseconds between becoming active and starting. */
        var delay: Int = 0

        /** Creates the player and shows the first frame as soon as it is bound. */
        var preload: Boolean = false
        var repeatMode: Int = Player.REPEAT_MODE_OFF
        var controller: Playback.Controller? = null
        var initialPlaybackInfo: PlaybackInfo? = null
        var artworkHintListener: Playback.ArtworkHintListener? = null
        val callbacks: MutableSet<Playback.Callback> = linkedSetOf()
    }

    val options = Options()

    /** Binds the media to [container] (a PlayerView, or a view holding one); [callback] gets the playback. */
    fun bind(container: ViewGroup, callback: ((Playback) -> Unit)? = null) {
        engine.master.bind(Master.BindRequest(engine, container, media, options, callback))
    }
}
