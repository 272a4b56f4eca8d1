// Stand-in for kohii's LoadControlFactory, BandwidthMeterFactory and TrackSelectorFactory
// (im.ene.kohii:kohii-exoplayer), not the library: the served kohii needs ExoPlayer 2.11, so a small
// replacement under stubs/kohii hands its work on to ExoPlayer 2.14.
package kohii.v1.exoplayer

import android.content.Context
import com.google.android.exoplayer2.LoadControl
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.BandwidthMeter

interface LoadControlFactory {
    fun createLoadControl(): LoadControl
}

interface BandwidthMeterFactory {
    fun createBandwidthMeter(context: Context): BandwidthMeter
}

interface TrackSelectorFactory {
    fun createDefaultTrackSelector(context: Context): DefaultTrackSelector
}
