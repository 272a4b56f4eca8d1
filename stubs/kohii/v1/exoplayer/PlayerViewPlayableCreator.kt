// Stand-in for kohii's PlayerViewPlayableCreator (im.ene.kohii:kohii-exoplayer), not the library: the
// served kohii needs ExoPlayer 2.11, so a small replacement under stubs/kohii hands its work on to ExoPlayer 2.14.
package kohii.v1.exoplayer

import android.content.Context
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import kohii.v1.core.BridgeCreator

/** Holds the player maker of an engine's playables, made from the application context. */
class PlayerViewPlayableCreator private constructor(internal val bridgeCreator: BridgeCreator<PlayerView>) {

    class Builder(context: Context) {
        private val app = context.applicationContext
        private var bridgeCreatorFactory: (Context) -> BridgeCreator<PlayerView> = {
            PlayerViewBridgeCreator(DefaultExoPlayerProvider(it), DefaultMediaSourceFactoryProvider(DefaultDataSourceFactory(it)))
        }

        fun setBridgeCreatorFactory(factory: (Context) -> BridgeCreator<PlayerView>): Builder = apply {
            bridgeCreatorFactory = factory
        }

        fun build(): PlayerViewPlayableCreator = PlayerViewPlayableCreator(bridgeCreatorFactory(app))
    }
}
