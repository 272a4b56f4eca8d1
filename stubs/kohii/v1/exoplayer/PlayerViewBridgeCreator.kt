// Stand-in for kohii's PlayerViewBridgeCreator (im.ene.kohii:kohii-exoplayer), not the library: the
// served kohii needs ExoPlayer 2.11, so a small replacement under stubs/kohii hands its work on to ExoPlayer 2.14.
package kohii.v1.exoplayer

import android.content.Context
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import kohii.v1.core.BridgeCreator
import kohii.v1.media.MediaItem

/** Players for PlayerViews: one from [playerProvider], playing a source from [mediaSourceFactoryProvider]. */
class PlayerViewBridgeCreator(
    private val playerProvider: DefaultExoPlayerProvider,
    private val mediaSourceFactoryProvider: DefaultMediaSourceFactoryProvider,
) : BridgeCreator<PlayerView> {
    override fun createPlayer(context: Context, media: MediaItem): Player =
        playerProvider.createPlayer().apply { setMediaSource(mediaSourceFactoryProvider.createMediaSource(media)) }
}
