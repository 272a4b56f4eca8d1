/*
 * Streams screen-captured encoder output live to one or more RTMP destinations and can also pass
 * the same samples to the parent replay recorder for saving on the device. The init block builds
 * three parallel lists (streamers, broadcastProviders, rtmpUrls), one entry per recognized
 * provider, so index i of streamers always pairs with rtmpUrls[i]. Once every track format is
 * known, onTrackFormatAvailable configures and connects each streamer. writeSample then drops
 * samples until some ProviderCallback reports a connection, sends codec headers once and copies
 * each buffer to every streamer. ProviderCallback keeps the shared connectedProviders/connected
 * state under a lock and feeds a BitrateController that retunes the video encoder.
 */
package tv.heyo.app.creator.creator

import android.media.MediaCodec
import android.os.Bundle
import app.callbacks3.UiCallback
import app.callbacks4.DropNftErrorHandler
import android.media.MediaPlayer
import android.media.projection.MediaProjection
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import bitrateadapter.BitrateController
import com.cyderen.base.data.models.BroadcastProviders
import repository.DatabaseRepository
import diagnostics.AppLog
import app.media3.scaleBitrateDown
import app.media3.updateYoutubeRtmpKeys
import app.media3.logException
import app.callbacks7.getVideoThumbnail
import app.callbacks7.saveBitmap
import java.nio.ByteBuffer
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.selvedex.clips.GlipLogger
import app.prefs.PrefStore
import app.prefs.UserPrefs.StreamPrefs
import rtmp.ConnectChecker
import rtmp.Observer
import app.clicks2.FacebookProvider
import app.clicks2.StreamProvider
import app.clicks2.TwitchProvider
import app.clicks2.YoutubeStreamSetup
import tv.heyo.app.HeyoApplication
import tv.heyo.app.ui.publish.PublishViewModel
import unnamed.ScopeStringUtils
import app.media4.UiUtils
import app.media4.buildImagePath
import app.media4.createVideoFile

/**
 * Provider strings in selectedProviders are compared with StreamProvider values, and unmatched
 * strings are skipped. onStreamError fires on auth errors and failed connections, but not on
 * disconnects. onProviderConnected receives the provider value after each successful connection.
 */
class StreamRecorder(
    metrics: DisplayMetrics,
    bitrate: Int,
    width: Int,
    height: Int,
    useGameAudio: Boolean,
    useMicAudio: Boolean,
    recorderType: String,
    mediaProjection: MediaProjection,
    cb: FloatingBubbleService.SaveCallback,
    service: FloatingBubbleService,
    private val selectedProviders: List<String>,
    private val onStreamError: (StreamFailureInfo) -> Unit,
    private val onProviderConnected: (String) -> Unit
) : ReplayRecorder(
    metrics,
    bitrate,
    width,
    height,
    useGameAudio,
    useMicAudio,
    recorderType,
    mediaProjection,
    cb,
    service
) {
    /**
     * AUTH_ERROR comes only from onAuthError and CONNECTION_ERROR only from onConnectionFailed.
     */
    enum class ErrorType {
        CONNECTION_ERROR, AUTH_ERROR
    }

    data class StreamFailureInfo(
        val error: Exception, val errorType: ErrorType
    )

    companion object {
        const val defaultFlags = 0x0
    }

    /**
     * Called on the main thread with the encoded video size when streaming starts, and only when
     * notifyOnMain was true at construction.
     */
    interface SizeListener {
        fun onResize(width: Int, height: Int)
    }

    /**
     * Each flag counts toward trackCount; streaming starts once the count of set flags equals it.
     */
    private var hasAudioFormat = false
    private var hasVideoFormat = false
    /**
     * Set after the streamers connect, so connecting happens once per recorder.
     */
    private var started = false
    /**
     * Written only inside synchronized(connectedProviders) and kept equal to
     * connectedProviders.isNotEmpty().
     */
    private var connected = false
    private val connectedProviders = mutableSetOf<StreamProvider>()
    /**
     * Codec-specific data taken from the video format and sent as headers, duplicated for each
     * streamer.
     */
    private var videoCsd0: ByteBuffer? = null
    private var videoCsd1: ByteBuffer? = null
    private var headersSent = false
    var previewView2: View? = null
    var sizeListener: SizeListener? = null
    internal var bitrateController: BitrateController? = null

    /**
     * Parallel to rtmpUrls; the same index always means the same provider.
     */
    internal val streamers = arrayListOf<Observer>()
    private val broadcastProviders = arrayListOf<BroadcastProviders>()
    private val rtmpUrls = arrayListOf<String>()

    /**
     * Starts at the configured bitrate and afterwards holds the value the controller last applied,
     * so onNewBitrate can skip reports that would change nothing.
     */
    internal var lastBitrate: Int = bitrate
    /**
     * Read once at construction. When true, streamed samples also reach super.writeSample, which
     * onStatus later muxes to a file.
     */
    private val saveLocal = StreamPrefs.isDropNft
    private val notifyOnMain = StreamPrefs.isStreamOverlayEnabled

    init {
        // Every branch appends to all three lists together; keeping them aligned is what makes
        // rtmpUrls[i] valid in onTrackFormatAvailable.
        for (provider in selectedProviders) {
            if (provider == StreamProvider.TWITCH.value) {
                broadcastProviders.add(
                    BroadcastProviders(
                        StreamProvider.TWITCH.value,
                        StreamPrefs.twitchUserId,
                        StreamPrefs.twitchStreamKey
                    )
                )

                val streamer = Observer(ProviderCallback(StreamProvider.TWITCH))
                streamer.config.enabled = false
                streamers.add(streamer)
                rtmpUrls.add(TwitchProvider.streamUrl)
            } else if (provider == StreamProvider.FACEBOOK.value) {
                broadcastProviders.add(
                    BroadcastProviders(
                        StreamProvider.FACEBOOK.value,
                        StreamPrefs.facebookUserId,
                        StreamPrefs.facebookLivevideoId
                    )
                )

                val streamer = Observer(ProviderCallback(StreamProvider.FACEBOOK))
                streamer.config.enabled = false
                streamers.add(streamer)
                rtmpUrls.add(FacebookProvider.streamUrl)
            } else if (provider == StreamProvider.YOUTUBE.value) {
                // A missing YouTube stream id falls back to an empty string.
                val streamId = PrefStore.getValue("", "youtube_stream_id")
                broadcastProviders.add(
                    BroadcastProviders(
                        StreamProvider.YOUTUBE.value,
                        StreamPrefs.youtubeUserId,
                        streamId ?: ""
                    )
                )

                val streamer = Observer(ProviderCallback(StreamProvider.YOUTUBE))
                streamer.config.enabled = false
                streamers.add(streamer)
                rtmpUrls.add(YoutubeStreamSetup.streamUrl)
            } else if (provider == StreamProvider.CUSTOM1.value) {
                var streamUrl = StreamPrefs.custom1RtmpUrl
                val rtmpKey = StreamPrefs.custom1RtmpKey
                if (rtmpKey.isNotEmpty()) streamUrl += "/${rtmpKey}"
                // Custom providers have no user id, and their complete URL is recorded as the
                // third field.
                broadcastProviders.add(
                    BroadcastProviders(
                        StreamProvider.CUSTOM1.value,
                        "",
                        streamUrl
                    )
                )

                val streamer = Observer(ProviderCallback(StreamProvider.CUSTOM1))
                streamer.config.enabled = false
                streamers.add(streamer)
                rtmpUrls.add(streamUrl)
            } else if (provider == StreamProvider.CUSTOM2.value) {
                var streamUrl = StreamPrefs.custom2RtmpUrl
                val rtmpKey = StreamPrefs.custom2RtmpKey
                if (rtmpKey.isNotEmpty()) streamUrl += "/${rtmpKey}"
                broadcastProviders.add(
                    BroadcastProviders(
                        StreamProvider.CUSTOM2.value,
                        "",
                        streamUrl
                    )
                )

                val streamer = Observer(ProviderCallback(StreamProvider.CUSTOM2))
                streamer.config.enabled = false
                streamers.add(streamer)
                rtmpUrls.add(streamUrl)
            }
        }
    }

    /**
     * Samples are dropped until streaming has started and at least one provider is connected, and
     * the local copy is dropped too. duplicate() gives each consumer its own position and limit
     * over the same bytes, so one consumer's reads never move another's.
     */
    override fun writeSample(
        buffer: ByteBuffer, info: MediaCodec.BufferInfo, dataType: TrackType
    ) {
        if (!started) return
        if (!connected) return
        // Headers go to every streamer once, before the first media sample, including streamers
        // that have not yet connected.
        if (!headersSent) {
            for (streamer in streamers) {
                streamer.sendHeaders(videoCsd0!!.duplicate(), videoCsd1!!.duplicate())
            }

            headersSent = true
        }
        if (saveLocal) super.writeSample(buffer.duplicate(), info, dataType)
        if (dataType == TrackType.AUDIO) {
            for (streamer in streamers) {
                streamer.writeAudio(buffer.duplicate(), info)
            }
        }
        if (dataType == TrackType.VIDEO) {
            for (streamer in streamers) {
                streamer.writeVideo(buffer.duplicate(), info)
            }
        }
    }

    /**
     * Formats are recorded only while some track is still missing. With trackCount 2, the video
     * format sets the count to 1, and the audio format brings it to 2, which triggers connecting.
     * With trackCount 1, connecting happens right after the single format arrives. The parent
     * handler always runs last.
     */
    override fun onTrackFormatAvailable(dataType: TrackType) {
        var tracks = 0
        if (hasAudioFormat) tracks++
        if (hasVideoFormat) tracks++
        if (tracks != trackCount) {
            if (dataType == TrackType.VIDEO) {
                val format = videoFormat!!
                videoCsd0 = format.getByteBuffer("csd-0")
                videoCsd1 = format.getByteBuffer("csd-1")
                hasVideoFormat = true
            }
            if (dataType == TrackType.AUDIO) {
                hasAudioFormat = true
            }
        }
        tracks = 0
        if (hasAudioFormat) tracks++
        if (hasVideoFormat) tracks++
        if (tracks == trackCount && !started) {

            // An index loop is used so that each streamer connects to its matching URL.
            for (i in streamers.indices) {
                val streamer = streamers[i]

                streamer.settings.width = videoWidth
                streamer.settings.height = videoHeight
                streamer.settings.fps = frameRate
                // Size and frame rate are set and prepare is called before connect, because the
                // settings must be in place before the connection opens.
                streamer.prepare()

                AppLog.level = 65535
                Log.d("tv.heyo.app.creator.creator.f", "connecting to stream")
                streamer.connect(rtmpUrls[i], false)
            }
            // The listener is posted to the main looper because this callback runs on the
            // encoder's thread.
            if (notifyOnMain) Handler(Looper.getMainLooper()).post {
                sizeListener?.onResize(videoWidth, videoHeight)
            }

            started = true
        }
        super.onTrackFormatAvailable(dataType)
    }

    /**
     * Points outputPath at a new temp file and does all the work in an IO coroutine. The coroutine
     * plays a sound, muxes the recording, makes a thumbnail, then starts an upload and publish
     * with the broadcastProviders list built in init, and finally notifies the listener and the
     * callback.
     */
    override fun onStatus(callback: UiCallback) {
        ScopeStringUtils.sendTrackedEvent("recorder_type", recorderType, "stream_save_requested", "stream")
        outputPath = createVideoFile(context, "recorder_temp").absolutePath
        GlobalScope.launch(Dispatchers.IO + DropNftErrorHandler(this)) {
            MediaPlayer.create(context, glip.gg.R.raw.success)?.apply {
                setOnCompletionListener { it.release() }
                start()
            }
            val clipId = "stream_" + System.currentTimeMillis()
            GlipLogger.writeLog("creating new local glip, saving recording", clipId)
            GlipLogger.writeLog("muxing game audio and video", clipId)
            // A non-zero mux result reports failure to the callback and then throws; the handler
            // above only prints it.
            val result = muxToFile(null, outputPath!!, videoCodec, audioCodec)
            if (result != 0) {
                GlipLogger.writeLog("error muxing game audio and video", clipId)
                callback(false)
                throw Exception("replay recorder muxer error")
            }
            GlipLogger.writeLog("success muxing game audio and video", clipId)
            val videoPath = outputPath!!
            val thumbPath = buildImagePath(context, "thumb", clipId, ".jpg")
            // Thumbnail errors are logged and do not stop publishing; thumbPath is passed on even
            // if no bitmap was saved.
            try {
                val bitmap = getVideoThumbnail(context, videoPath)
                if (thumbPath != null && bitmap != null) {
                    saveBitmap(bitmap, thumbPath)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                logException(e)
            }
            GlipLogger.writeLog("initializing publish view model", clipId)
            val model = PublishViewModel(
                DatabaseRepository.getInstance(context),
                HeyoApplication.getInstance()
            )
            model.startUpload(clipId, videoPath, type = "clip", thumbnail = thumbPath)
            model.publish(
                "clip", "", null, "", null, null, null, true,
                broadcastProviders, null, {}, {}
            )
            // At this point result is always 0, because non-zero results throw above.
            listener.onEvent(result, outputPath!!, clipId)
            callback(true)
        }
    }

    /** Sets the video encoder's bitrate while it runs. */
    fun applyBitrate(bitrate: Int) {
        // Does nothing while videoCodec is null. It is called from the BitrateController callback
        // set up in onConnectionSuccess.
        videoCodec?.setParameters(Bundle().apply { putInt(MediaCodec.PARAMETER_KEY_VIDEO_BITRATE, bitrate) })
    }

    override fun stop() {
        super.stop()

        // Clearing connected under the lock makes writeSample drop any samples that are still in
        // flight.
        synchronized(connectedProviders) {
            connectedProviders.clear()
            connected = false
        }
        for (streamer in streamers) {
            // Streamers with a pending reconnect have their executor shut down before release.
            if (streamer.reconnectTask != null) {
                streamer.executor?.shutdownNow()
            }
            streamer.release(true)
        }
        // Streamers are created only in init, so after this a later format callback would connect
        // nothing.
        streamers.clear()

        if (selectedProviders.contains(StreamProvider.FACEBOOK.value)) {
            // Ending the Facebook live video runs off the main thread, and failures go to
            // UiUtils.exceptionHandler.
            GlobalScope.launch(Dispatchers.IO + UiUtils.exceptionHandler) {
                FacebookProvider.apiLazy.value.endFacebookLiveVideo(StreamPrefs.facebookLivevideoId, StreamPrefs.facebookToken)
            }
        }
    }

    /**
     * One instance per streamer, tagged with its provider, so connection state is tracked
     * separately for each provider.
     */
    inner class ProviderCallback(private val provider: StreamProvider) : ConnectChecker {

        /**
         * Reports the error without changing connection state.
         */
        override fun onAuthError() {
            Log.d("tv.heyo.app.creator.creator.f", "stream auth error")
            onStreamError(
                StreamFailureInfo(Exception("reason"), ErrorType.AUTH_ERROR)
            )
        }

        override fun onConnectionSuccess() {
            Log.d("tv.heyo.app.creator.creator.f", "stream connection success")
            synchronized(connectedProviders) {
                connectedProviders.add(provider)
                connected = true
            }

            // A single controller is created on the first successful connection and shared by all
            // providers. Its upper bound is the configured bitrate plus 2,000,000, so 6,000,000
            // gives 8,000,000.
            if (bitrateController == null) {
                bitrateController = BitrateController { newBitrate ->
                    lastBitrate = newBitrate.toInt()
                    applyBitrate(lastBitrate)
                }.apply {
                    upperBound = bitrate + 2000000
                    currentUpperBound = upperBound
                    sampleCount = 0
                    sampleSum = 0
                }
            }

            this@StreamRecorder.onProviderConnected(provider.value)
            // Only the two custom providers call updateYoutubeRtmpKeys.
            if (provider == StreamProvider.CUSTOM1 || provider == StreamProvider.CUSTOM2) {
                provider.updateYoutubeRtmpKeys()
            }
        }

        /**
         * Only this provider is removed. If Twitch and YouTube were both connected and YouTube
         * fails, connected stays true and samples keep flowing to the remaining streamers.
         */
        override fun onConnectionFailed(reason: String) {
            Log.d("tv.heyo.app.creator.creator.f", "stream connection failed: $reason")
            synchronized(connectedProviders) {
                connectedProviders.remove(provider)
                connected = connectedProviders.isNotEmpty()
            }
            onStreamError(
                StreamFailureInfo(Exception(reason), ErrorType.CONNECTION_ERROR)
            )
        }

        override fun onConnectionStarted() {
            Log.d("tv.heyo.app.creator.creator.f", "stream connection started")
        }

        override fun onAuthSuccess() {
            Log.d("tv.heyo.app.creator.creator.f", "stream auth success")
        }

        /**
         * Updates the state in the same way as a failure but reports no error.
         */
        override fun onDisconnect(reason: String) {
            Log.d("tv.heyo.app.creator.creator.f", "stream disconnect")
            synchronized(connectedProviders) {
                connectedProviders.remove(provider)
                connected = connectedProviders.isNotEmpty()
            }
        }

        override fun onNewBitrate(bitrate: Long) {
            // The parameter named bitrate shadows the recorder's configured bitrate, so the
            // configured value is reached through this@StreamRecorder and scaled down to form the
            // floor.
            val minBitrate = (this@StreamRecorder.bitrate).scaleBitrateDown()
            Log.d(
                "tv.heyo.app.creator.creator.f",
                "stream new bitrate $bitrate, min bitrate: $minBitrate"
            )
            // Reports equal to lastBitrate are ignored. Lower values are clamped up to the floor
            // before the controller sees them, so the encoder never goes below that floor through
            // this path.
            if (lastBitrate.toLong() != bitrate) {
                if (bitrate < minBitrate) {
                    bitrateController?.adjust(minBitrate.toLong())
                } else {
                    bitrateController?.adjust(bitrate)
                }
            }
        }
    }
}
