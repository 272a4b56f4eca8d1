// Stand-in for kohii's BridgeCreator (im.ene.kohii:kohii-core), not the library: the served kohii needs
// ExoPlayer 2.11, so a small replacement under stubs/kohii hands its work on to ExoPlayer 2.14.
package kohii.v1.core

import android.content.Context
import com.google.android.exoplayer2.Player
import kohii.v1.media.MediaItem

/** Makes the player of one media item, to be shown on a RENDERER view. */
interface BridgeCreator<RENDERER : Any> {
    fun createPlayer(context: Context, media: MediaItem): Player
}
