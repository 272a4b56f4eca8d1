// Stand-in for kohii's Kohii engine (im.ene.kohii:kohii-exoplayer), not the library: the served kohii
// needs ExoPlayer 2.11, so a small replacement under stubs/kohii hands its work on to ExoPlayer 2.14.
package kohii.v1.exoplayer

import android.content.Context
import com.google.android.exoplayer2.ControlDispatcher
import com.google.android.exoplayer2.DefaultControlDispatcher
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import kohii.v1.core.Engine
import kohii.v1.core.Master
import kohii.v1.core.Playback
import kohii.v1.utils.Capsule

/** The engine that plays media with ExoPlayer on PlayerViews. */
class Kohii private constructor(master: Master, playableCreator: PlayerViewPlayableCreator) :
    Engine<PlayerView>(master, playableCreator.bridgeCreator) {

    class Builder(context: Context) {
        private val app = context.applicationContext
        private var playableCreator: PlayerViewPlayableCreator? = null

        fun setPlayableCreator(creator: PlayerViewPlayableCreator): Builder = apply { playableCreator = creator }

        fun build(): Kohii = Kohii(Master.of(app), playableCreator ?: PlayerViewPlayableCreator.Builder(app).build())
    }

    /** The PlayerView's play and pause buttons, handed to [playback]'s manager as the user's choice. */
    fun createControlDispatcher(playback: Playback): ControlDispatcher = object : DefaultControlDispatcher() {
        override fun dispatchSetPlayWhenReady(player: Player, playWhenReady: Boolean): Boolean {
            val playable = playback.playable ?: return super.dispatchSetPlayWhenReady(player, playWhenReady)
            if (playWhenReady) playback.manager.play(playable) else playback.manager.pause(playable)
            return true
        }
    }

    companion object {
        private val capsule = Capsule<Kohii, Context> { Builder(it).build() }

        @JvmStatic
        fun get(context: Context): Kohii = capsule.get(context.applicationContext)
    }
}
