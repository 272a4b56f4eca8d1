// Stand-in for kohii's DefaultExoPlayerProvider (im.ene.kohii:kohii-exoplayer), not the library: the
// served kohii needs ExoPlayer 2.11, so a small replacement under stubs/kohii hands its work on to ExoPlayer 2.14.
package kohii.v1.exoplayer

import android.content.Context
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.RenderersFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.util.Clock

/** Builds ExoPlayer instances with the given factories (ExoPlayer's defaults for those not given). */
class DefaultExoPlayerProvider(
    context: Context,
    private val clock: Clock = Clock.DEFAULT,
    private val bandwidthMeterFactory: BandwidthMeterFactory? = null,
    private val trackSelectorFactory: TrackSelectorFactory? = null,
    private val loadControlFactory: LoadControlFactory? = null,
    private val renderersFactory: RenderersFactory = DefaultRenderersFactory(context.applicationContext),
) {
    private val app = context.applicationContext

    fun createPlayer(): SimpleExoPlayer = SimpleExoPlayer.Builder(app, renderersFactory).apply {
        setClock(clock)
        bandwidthMeterFactory?.let { setBandwidthMeter(it.createBandwidthMeter(app)) }
        trackSelectorFactory?.let { setTrackSelector(it.createDefaultTrackSelector(app)) }
        loadControlFactory?.let { setLoadControl(it.createLoadControl()) }
    }.build()
}
