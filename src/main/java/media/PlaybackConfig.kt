package media

import android.content.Context
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.LoadControl
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.BandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.cache.Cache
import kohii.v1.exoplayer.BandwidthMeterFactory
import kohii.v1.exoplayer.LoadControlFactory
import kohii.v1.exoplayer.TrackSelectorFactory

/**
 * The settings each feed player is built with (the Koin player holder, ActionDispatcher kind 2,
 * hands it to MultiCallback kind 0, which gives it to kohii's player provider as its load control,
 * bandwidth meter and track selector factories): the user's maximum video size, the initial
 * bitrate estimate, the buffer durations and the shared video cache.
 */
class PlaybackConfig(
    val maxVideoSize: DefaultTrackSelector.Parameters,
    val maxVideoBitrate: Long,
    val minBufferMs: Int,
    val maxBufferMs: Int,
    val bufferForPlaybackMs: Int,
    val bufferForPlaybackAfterRebufferMs: Int,
    val prioritizeTimeOverSizeThresholds: Boolean,
    val targetBufferBytes: Int,
    val loader: Cache,
) : LoadControlFactory, BandwidthMeterFactory, TrackSelectorFactory {

    override fun createLoadControl(): LoadControl = DefaultLoadControl.Builder()
        .setBufferDurationsMs(minBufferMs, maxBufferMs, bufferForPlaybackMs, bufferForPlaybackAfterRebufferMs)
        .setPrioritizeTimeOverSizeThresholds(prioritizeTimeOverSizeThresholds)
        .setTargetBufferBytes(targetBufferBytes)
        .build()

    override fun createBandwidthMeter(context: Context): BandwidthMeter =
        DefaultBandwidthMeter.Builder(context).setInitialBitrateEstimate(maxVideoBitrate).build()

    override fun createDefaultTrackSelector(context: Context): DefaultTrackSelector =
        DefaultTrackSelector(context, AdaptiveTrackSelection.Factory()).apply { parameters = maxVideoSize }
}
