/*
 * Streams the camera to one or more RTMP endpoints at the same time, with an optional web overlay
 * drawn into the video. onCreate binds the views and turns each requested provider into three
 * index-aligned lists: provider records, URLs and connection listeners. The lazily built
 * StreamController takes those listeners when first used. The first surfaceChanged prepares the
 * encoders and starts one RTMP client per URL. Later surface events move the GL output between the
 * preview and off-screen. ConnectionListener callbacks set isStreaming, create the adaptive
 * BitrateController and report errors. With drop NFT on, encoded samples are also copied into
 * circular buffers, and writeSamplesInRange copies a time range from such a buffer into a
 * MediaMuxer.
 */
package tv.heyo.app.creator.creator.stream

import androidx.viewbinding.ViewBindings
import analytics.AnalyticsManager
import android.content.pm.ActivityInfo
import android.media.MediaCodec
import android.media.MediaFormat
import android.media.MediaMuxer
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.util.Log
import android.view.SurfaceHolder
import android.view.View
import android.view.WindowManager
import android.widget.Chronometer
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.app.AlertDialog
import androidx.camera.core.impl.DispatchTask as x_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import app.callbacks4.CircularBuffer
import app.stream.chat.StreamChatManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.slider.Slider
import com.cyderen.base.data.models.BroadcastProviders
import com.pedro.encoder.input.gl.render.filters.AndroidViewFilterRender
import com.pedro.encoder.input.video.CameraHelper
import com.pedro.rtmp.utils.ConnectCheckerRtmp
import com.pedro.rtplibrary.multiple.MultiRtpCamera2
import com.pedro.rtplibrary.multiple.MultiType
import com.pedro.rtplibrary.view.OpenGlView
import databinding.CameraStreamLayoutBinding
import glip.gg.R
import java.nio.ByteBuffer
import kotlinx.parcelize.Parcelize
import overlaybinding.StreamOverlayBinding
import app.prefs.PrefStore
import app.prefs.UserPrefs
import app.prefs.UserPrefs.RecorderPrefs
import app.prefs.UserPrefs.StreamPrefs
import app.clicks2.BitrateSliderListener
import app.clicks2.ClickDispatcher
import app.clicks2.BitrateLabelUpdater
import bitrateadapter.BitrateController
import app.clicks2.DialogDismissListener
import app.clicks2.FacebookProvider
import app.clicks2.StreamChatAdapter
import app.clicks2.StreamProvider
import app.clicks2.TwitchProvider
import app.clicks2.YoutubeStreamSetup
import tv.heyo.app.BaseActivity
import tv.heyo.app.creator.creator.FloatingBubbleService
import tv.heyo.app.creator.creator.ScreenRecorder
import tv.heyo.app.creator.creator.StreamRecorder
import app.media3.buildStreamParams
import app.media3.clampResolution
import app.media3.hasWiredHeadset
import app.media3.isAccessibilityServiceEnabled
import app.media3.isBluetoothHeadsetConnected
import app.media3.reportRecorderStartFailure
import app.media3.reportStreamStartFailure
import app.media3.scaleBitrateDown
import app.media3.setLabelValueText
import app.media3.setupStreamOverlayWebView
import app.media3.updateYoutubeRtmpKeys
import app.media3.hide
import app.media3.show2
import video.encoder.VideoUtils

class CameraStreamActivity : BaseActivity(), SurfaceHolder.Callback {
    /**
     * Read on first access; the !! throws if the intent has no "args" extra.
     */
    val args: CameraStreamArgs by lazy {
        intent.getParcelableExtra<CameraStreamArgs>("args")!!
    }
    /**
     * Fixed at 60 and passed with the preference fps to each CircularBuffer.
     */
    val frameRate = 60
    var startCount = 0L
    /**
     * Set true by ConnectionListener on a successful connection and false on disconnect. It
     * decides whether back asks for confirmation and whether surfaceDestroyed moves output
     * off-screen.
     */
    var isStreaming = false
    /**
     * Set once the clients are started in surfaceChanged. Nothing here clears it, so every later
     * surfaceChanged takes the reattach branch.
     */
    private var streamStarted = false

    /**
     * Created in surfaceChanged only when drop NFT is enabled, and filled by
     * StreamController.getH264Data.
     */
    var muxBuffer: CircularBuffer? = null
    /**
     * Also needs the audio buffer preference, so it can stay null while muxBuffer exists.
     */
    var audioMuxBuffer: CircularBuffer? = null
    var startTimeMillis = 0L
    /**
     * Stored from the encoder's format callbacks, so they are null until the encoders report a
     * format.
     */
    var videoFormat: MediaFormat? = null
    var audioFormat: MediaFormat? = null
    /**
     * Taken from System.nanoTime, so it is monotonic rather than wall-clock, and added to every
     * buffered sample's presentation time.
     */
    var startTimeMicros = 0L
    var muxerStarted = false

    var previewEnabled = false
    lateinit var binding: CameraStreamLayoutBinding

    var bitrateController: BitrateController? = null
    var overlayController: StreamChatAdapter? = null

    val maxBitrate = RecorderPrefs.getRecorderLength()
    /**
     * Caps the preference at 12 Mb: a stored 15_000_000 becomes 12_000_000, while 8_000_000 stays
     * as it is.
     */
    var bitrate = if (RecorderPrefs.getRecorderBitrate() <= 12_000_000) {
        RecorderPrefs.getRecorderBitrate()
    } else {
        12_000_000
    }

    val fps = RecorderPrefs.getRecorderFps()

    val dropNftEnabled = StreamPrefs.isDropNft()
    /**
     * True only when a non-empty stream_overlay_url is stored. It gates all overlay sizing and
     * filter work.
     */
    val hasOverlayUrl = !(PrefStore.get("", "stream_overlay_url") as CharSequence?).isNullOrEmpty()
    val streamUserTag = "stream_user"

    /**
     * These three lists get one entry per recognised provider, in the same order. Index i in
     * providerUrls is started on client i, the one built from providerCallbacks[i].
     */
    val broadcastProviders = arrayListOf<BroadcastProviders>()
    val providerUrls = arrayListOf<String>()
    val providerCallbacks = arrayListOf<ConnectionListener>()
    /**
     * Starts at the configured bitrate and is updated by the BitrateController callback.
     * onNewBitrateRtmp compares reports against it.
     */
    var currentBitrate: Int = bitrate

    /**
     * The callbacks array is copied on first access. Listeners added to providerCallbacks after
     * that never reach the clients, so nothing may touch streamController before the provider loop
     * in onCreate has run.
     */
    val streamController by lazy {
        StreamController(
            this,
            binding.streamView,
            providerCallbacks.toTypedArray()
        )
    }

    /**
     * Finishing goes through onDestroy, which calls stopStream. While connected the user must
     * confirm first; otherwise it finishes at once.
     */
    override fun onBackPressed() {
        if (isStreaming) {
            val builder = MaterialAlertDialogBuilder(this)
            builder.setTitle(getString(R.string.end_stream_title))
            builder.setPositiveButton(getString(R.string.end_stream)) { _, _ -> finish() }
            builder.setNegativeButton(getString(R.string.oops_no), DialogDismissListener(0))
            val dialog = builder.create()
            dialog.show()
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getColor(R.color.utility_error))
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getColor(R.color.text_subtitle))
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflated without a parent, then set as the content view once the binding is built.
        val view = layoutInflater.inflate(R.layout.camera_stream_layout, null, false)

        // Every view of the layout is required, a missing one fails with its resource name
        @Suppress("UNCHECKED_CAST")
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<View>(view, id) as T?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id)
                )

        val blackOverlay = requireChild<View>(R.id.black_overlay)
        val btBack = requireChild<ImageView>(R.id.bt_back)
        val btnSendMessage = requireChild<ImageView>(R.id.btn_send_message)
        requireChild<TextView>(R.id.button_title)
        val camera = requireChild<Group>(R.id.camera)
        val dropNft = requireChild<ConstraintLayout>(R.id.drop_nft)
        val end = requireChild<ImageView>(R.id.end)
        val error = requireChild<TextView>(R.id.error)
        val errorScreen = requireChild<Group>(R.id.error_screen)
        val etMessage = requireChild<EditText>(R.id.et_message)
        requireChild<TextView>(R.id.fail)
        requireChild<TextView>(R.id.live)
        requireChild<AppCompatImageView>(R.id.logo)
        val msgIcon = requireChild<AppCompatImageView>(R.id.msg_icon)
        requireChild<LinearLayout>(R.id.msg_overlay)
        val msgText = requireChild<TextView>(R.id.msg_text)
        val muteAudio = requireChild<AppCompatImageView>(R.id.mute_audio)
        val muteVideo = requireChild<AppCompatImageView>(R.id.mute_video)
        val overlayBinding = StreamOverlayBinding.bind(requireChild<View>(R.id.overlay))
        val preview = requireChild<OpenGlView>(R.id.preview)
        val rvChat = requireChild<RecyclerView>(R.id.rv_chat)
        val sendMessageContainer = requireChild<FrameLayout>(R.id.send_message_container)
        val settings = requireChild<AppCompatImageView>(R.id.settings)
        val streamSettings = requireChild<FrameLayout>(R.id.stream_settings)
        val success = requireChild<Group>(R.id.success)
        val switchCamera = requireChild<AppCompatImageView>(R.id.switch_camera)
        val time = requireChild<Chronometer>(R.id.time)
        val timeCenter = requireChild<TextView>(R.id.time_center)
        val tryAgain = requireChild<TextView>(R.id.try_again)
        val tvStreamConnectionStatus = requireChild<AppCompatTextView>(R.id.tv_stream_connection_status)
        val tvStreamViewersCount = requireChild<AppCompatTextView>(R.id.tv_stream_viewers_count)
        val userName = requireChild<TextView>(R.id.userName)

        // The arguments are positional, so their order must follow the CameraStreamLayoutBinding
        // constructor and not the order the views were looked up.
        binding = CameraStreamLayoutBinding(
            view as ConstraintLayout,
            blackOverlay,
            btBack,
            btnSendMessage,
            camera,
            dropNft,
            end,
            errorScreen,
            error,
            etMessage,
            msgIcon,
            msgText,
            muteAudio,
            muteVideo,
            overlayBinding,
            preview,
            rvChat,
            sendMessageContainer,
            settings,
            streamSettings,
            success,
            switchCamera,
            time,
            timeCenter,
            tryAgain,
            tvStreamConnectionStatus,
            tvStreamViewersCount,
            userName
        )
        setContentView(binding.root)

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Shared flag; stopStream clears it whether or not streaming began.
        FloatingBubbleService.isStreaming = true

        // A provider string matching no case adds nothing to any list, so the lists stay aligned.
        // A repeated provider adds a second client for the same URL.
        for (provider in args.providers) {
            when (provider) {
                StreamProvider.TWITCH.value -> {
                    broadcastProviders.add(
                        BroadcastProviders(
                            StreamProvider.TWITCH.value,
                            StreamPrefs.getTwitchUserId(),
                            StreamPrefs.getTwitchStreamKey()
                        )
                    )
                    providerCallbacks.add(ConnectionListener(StreamProvider.TWITCH))
                    providerUrls.add(TwitchProvider.streamUrl)
                }
                StreamProvider.FACEBOOK.value -> {
                    broadcastProviders.add(
                        BroadcastProviders(
                            StreamProvider.FACEBOOK.value,
                            StreamPrefs.getFacebookUserId(),
                            StreamPrefs.getFacebookLivevideoId()
                        )
                    )
                    providerCallbacks.add(ConnectionListener(StreamProvider.FACEBOOK))
                    providerUrls.add(FacebookProvider.streamUrl)
                }
                StreamProvider.YOUTUBE.value -> {
                    broadcastProviders.add(
                        BroadcastProviders(
                            StreamProvider.YOUTUBE.value,
                            StreamPrefs.getYoutubeUserId(),
                            PrefStore.get("", "youtube_stream_id") ?: ""
                        )
                    )
                    providerCallbacks.add(ConnectionListener(StreamProvider.YOUTUBE))
                    providerUrls.add(YoutubeStreamSetup.streamUrl)
                }
                StreamProvider.CUSTOM1.value -> {
                    // A non-empty key is joined with a slash: a URL ending in /live with key k
                    // becomes .../live/k. An empty key leaves the URL unchanged.
                    var serverPath = StreamPrefs.getCustom1RtmpUrl()
                    val streamKey = StreamPrefs.getCustom1RtmpKey()
                    if (streamKey.isNotEmpty()) {
                        serverPath = "$serverPath/$streamKey"
                    }
                    broadcastProviders.add(
                        BroadcastProviders(
                            StreamProvider.CUSTOM1.value,
                            "",
                            serverPath
                        )
                    )
                    providerCallbacks.add(ConnectionListener(StreamProvider.CUSTOM1))
                    providerUrls.add(serverPath)
                }
                StreamProvider.CUSTOM2.value -> {
                    var serverPath = StreamPrefs.getCustom2RtmpUrl()
                    val streamKey = StreamPrefs.getCustom2RtmpKey()
                    if (streamKey.isNotEmpty()) {
                        serverPath = "$serverPath/$streamKey"
                    }
                    broadcastProviders.add(
                        BroadcastProviders(
                            StreamProvider.CUSTOM2.value,
                            "",
                            serverPath
                        )
                    )
                    providerCallbacks.add(ConnectionListener(StreamProvider.CUSTOM2))
                    providerUrls.add(serverPath)
                }
            }
        }

        // Streaming starts from the surface callbacks, not from onCreate.
        binding.streamView.holder.addCallback(this)
        binding.switchCamera.setOnClickListener(
            ClickDispatcher(
                this,
                0
            )
        )

        // Routed through onBackPressed so the same end-stream confirmation applies.
        binding.streamButton.setOnClickListener { onBackPressed() }

        binding.userName.text = UserPrefs.getUserName()

        // The selected state mirrors the muted state after toggling, so the icon shows muted
        // audio.
        binding.muteAudio.setOnClickListener {
            if (streamController.isAudioMuted) streamController.enableAudio() else streamController.disableAudio()
            it.isSelected = streamController.isAudioMuted
        }

        binding.muteVideo.setOnClickListener {
            val gl = streamController.glInterface
            if (gl.isVideoMuted()) gl.unMuteVideo() else gl.muteVideo()
            it.isSelected = gl.isVideoMuted()
        }

        setupDropNftButton()
        binding.streamView.setKeepAspectRatio(true)

        // Without an overlay URL the web view is hidden, and updatePreviewLayout never installs an
        // overlay filter.
        if (hasOverlayUrl) {
            binding.overlay.webView.setupStreamOverlayWebView()
        } else {
            binding.overlay.webView.hide()
        }

        binding.settings.setOnClickListener {
            binding.streamSettings.visibility =
                if (binding.streamSettings.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            AnalyticsManager.logEventWithCategory(
                "stream_settings_click",
                "stream",
                mapOf("recorder_type" to streamUserTag)
            )
        }

        val correction = 4f
        // Camera streaming has a single microphone input, so the mixing sliders and their labels
        // are hidden.
        binding.streamSettings.findViewById<View>(R.id.mic_slider).hide()
        binding.streamSettings.findViewById<View>(R.id.device_audio_slider).hide()

        binding.streamSettings.findViewById<View>(R.id.mic_text).hide()
        binding.streamSettings.findViewById<View>(R.id.device_audio_text).hide()

        // Integer division drops the fraction: 6_500_000 gives 6, and 800_000 gives 0.
        val targetBitrateMb = (bitrate / 1_000_000)

        // The slider range is target ±4 Mb. A target of 6 gives 2..10, and a target of 4 or less
        // gives 0 or below, which is raised to 0.5.
        var min = targetBitrateMb - correction
        val max = targetBitrateMb + correction
        if (min <= 0f) {
            min = 0.5f
        }

        setLabelValueText(
            getString(R.string.quality), "$targetBitrateMb Mb",
            binding.streamSettings.findViewById(R.id.bitrate_text)
        )

        setLabelValueText(
            getString(R.string.optimal), "$targetBitrateMb Mb",
            binding.streamSettings.findViewById(R.id.optimal_bitrate)
        )

        setLabelValueText(
            getString(R.string.high), "${max.toInt()} Mb",
            binding.streamSettings.findViewById(R.id.high_bitrate)
        )

        // A low bound under 1 Mb keeps its fraction, so it shows as 0.5 Mb instead of 0 Mb.
        setLabelValueText(
            getString(R.string.low), "${if (min < 1f) min else min.toInt()} Mb",
            binding.streamSettings.findViewById(R.id.low_bitrate)
        )

        // The listener gets the whole-Mb target, the same value the labels show.
        binding.streamSettings
            .findViewById<Slider>(R.id.bitrate_slider)
            .addOnChangeListener(
                Slider.OnChangeListener(BitrateSliderListener(targetBitrateMb, this)::onValueChange)
            )
    }

    override fun onDestroy() {
        // Stops the clients before the activity goes away. stopStream checks for itself whether
        // anything was started.
        stopStream()
        super.onDestroy()
    }

    /**
     * Shows the button with its click handler only when drop NFT is enabled; this matches whether
     * surfaceChanged creates the replay buffers.
     */
    fun setupDropNftButton() {
        if (dropNftEnabled) {
            binding.dropNft.setOnClickListener(
                app.click2.ClickDispatcher(
                    this,
                    2
                )
            )
            binding.dropNft.show2()
        } else {
            binding.dropNft.hide()
        }
    }


    /**
     * The first call builds the audio, video and client setup and starts streaming. Once the
     * clients were started, a later call only reattaches the preview to the stream.
     */
    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        // Both flags must be false. A start that failed at encoder setup leaves them false, but
        // the activity finishes right after.
        if (!isStreaming && !streamStarted) {

            AnalyticsManager.logEventWithCategory(
                "stream_starting",
                "stream",
                buildStreamParams(args.source, streamUserTag, args.providers)
            )

            // The stored resolution is clamped for this device first, then turned into a width and
            // height; these fix the encoder size.
            val targetResolution =
                StreamPrefs.getStreamResolution().clampResolution(this)
            val streamSizeForResolution =
                VideoUtils.sizeForResolution(
                    targetResolution,
                    false
                )

            val targetWidth = streamSizeForResolution.width
            val targetHeight = streamSizeForResolution.height

            // A camera orientation of 90 or 270 locks the screen to portrait; any other value
            // locks it to landscape.
            val rotation = CameraHelper.getCameraOrientation(this)
            if (rotation == 90 || rotation == 270) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            } else {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }

            // Reconnection retries of every RTMP client
            streamController.setReTries(10)

            // Accessibility capture is only used as audio source (6) when a headset keeps the mic clean
            val audioSource = if (isAccessibilityServiceEnabled(this)) {
                Log.d(TAG, "accessibility service connected")
                if (hasWiredHeadset(this) || isBluetoothHeadsetConnected) {
                    Log.d(TAG, "headsets or bluetooth detected, can use accessbility")
                    6
                } else {
                    Log.d(TAG, "headsets or bluetooth not detected, not using accessbility")
                    1
                }
            } else {
                1
            }

            // Stereo 16 bit microphone at 44100 Hz with echo canceler and noise suppressor. If the
            // microphone is not created, the start is reported as an audio encoder failure.
            val setAudioSuccess = streamController.prepareAudio(audioSource, 128_000, 44100, true, true, true)

            // On failure the problem is reported and the activity finishes before any client
            // starts, so streamStarted stays false.
            if (!setAudioSuccess) {
                reportRecorderStartFailure(
                    this,
                    args.source,
                    streamUserTag,
                    Exception(),
                    ScreenRecorder.ErrorType.AUDIO_ENCODER_SETUP
                )
                finish()
                return
            }

            // Video encoder setup: key frame every second, baseline profile at level 3.1
            val videoRotation = CameraHelper.getCameraOrientation(this)
            // Uses the same camera orientation as the portrait/landscape decision above, so the
            // encoded frames match the locked screen.
            val setVideoSuccess = streamController.prepareVideo(
                targetWidth,
                targetHeight,
                fps,
                bitrate,
                1,
                videoRotation,
                1,
                512
            )

            // Same failure path as audio, reported with the video encoder error type.
            if (!setVideoSuccess) {
                reportRecorderStartFailure(
                    this,
                    args.source,
                    streamUserTag,
                    Exception(),
                    ScreenRecorder.ErrorType.VIDEO_ENCODER_SETUP
                )
                finish()
                return
            }

            // The bitrate value is used as the buffer's first size argument. It is doubled for any
            // model name containing "redmi note", matched in lowercase.
            var minBufferMs = bitrate

            val model = Build.MODEL.lowercase()
            if (model.contains("redmi note")) {
                minBufferMs *= 2
            }

            if (dropNftEnabled) {
                // The buffers exist only with drop NFT; otherwise the sample callbacks skip
                // writing.
                muxBuffer = CircularBuffer(minBufferMs, fps, frameRate)
                if (RecorderPrefs.isAudioBufferEnabled()) {
                    audioMuxBuffer = CircularBuffer(128_000, fps, frameRate)
                }
            }

            // The index into providerUrls picks the client at the same index. This relies on both
            // lists being filled in the same provider order in onCreate. Encoders and preview are
            // started together with the first client.
            streamStarted = true
            // Read by stopStream to compute the logged stream duration.
            startTimeMillis = System.currentTimeMillis()
            // Index i picks client i, so providerUrls and providerCallbacks must stay in the same
            // order.
            providerUrls.forEachIndexed { index, url ->
                streamController.startStream(MultiType.RTMP, index, url)
            }
            // Taken after the clients start, then added to each buffered sample's time.
            startTimeMicros = System.nanoTime() / 1_000

            // Passing false sizes the overlay to the on-screen preview view.
            updatePreviewLayout(false)
            AnalyticsManager.logEventWithCategory(
                "stream_started",
                "stream",
                buildStreamParams(args.source, streamUserTag, args.providers)
            )
        } else {
            // The surface came back while streaming: move the GL output back onto the preview
            streamController.replaceView(binding.streamView)
            // Restarts the preview with the facing, size and fps already in use, so the stream
            // settings do not change on reattach.
            streamController.startPreview(
                streamController.cameraFacing,
                streamController.streamWidth,
                streamController.streamHeight,
                streamController.fps,
                CameraHelper.getCameraOrientation(this)
            )
            updatePreviewLayout(false)
        }
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
    }

    /**
     * Acts only while streaming. It swaps the GL output away from the destroyed preview surface
     * to an off-screen renderer, so the stream goes on without a preview.
     */
    override fun surfaceDestroyed(holder: SurfaceHolder) {
        if (isStreaming) {
            streamController.replaceView(this@CameraStreamActivity)
            streamController.stopPreview()

            // Passing true sizes the overlay to the stream's frame size, since no preview view is
            // showing.
            updatePreviewLayout(true)
        }
    }

    /**
     * isCamera true sizes the overlay to the encoded frame, swapping width and height in portrait:
     * a 1280x720 stream in portrait gives 720 wide by 1280 high. false copies the preview view's
     * current size.
     */
    fun updatePreviewLayout(isCamera: Boolean) {
        if (hasOverlayUrl) {
            if (isCamera) {
                val rotation = CameraHelper.getCameraOrientation(this@CameraStreamActivity)
                val isPortrait = rotation == 90 || rotation == 270

                binding.overlay.webView.layoutParams.width =
                    if (isPortrait) streamController.streamHeight else streamController.streamWidth
                binding.overlay.webView.layoutParams.height =
                    if (isPortrait) streamController.streamWidth else streamController.streamHeight
            } else {
                binding.overlay.webView.layoutParams.width = binding.streamView.width
                binding.overlay.webView.layoutParams.height = binding.streamView.height
            }

            binding.overlay.webView.invalidate()
            binding.overlay.webView.requestLayout()

            // Once laid out at its new size, the overlay is drawn over the streamed frames
            Handler().postDelayed({
                // Runs 200 ms after the layout request, on the looper of the calling thread. Each
                // call installs a new AndroidViewFilterRender wrapping the same web view.
                streamController.glInterface.setFilter(
                    AndroidViewFilterRender().apply { setView(binding.overlay.webView) }
                )
            }, 200L)
        }
    }

    fun stopStream() {
        // Skipped when no client was ever started, so a failed or never-begun start only clears
        // the flag, logs and resets chat.
        if (isStreaming || streamStarted) {
            providerUrls.forEachIndexed { index, _ ->
                // Encoders and preview output are stopped with the last client
                streamController.stopStream(MultiType.RTMP, index)
            }

            // Called after every client is stopped, so the preview ends last.
            streamController.stopPreview()
        }
        FloatingBubbleService.isStreaming = false

        // If the stream never started, startTimeMillis is still 0 and this difference is not a
        // stream length.
        val duration = System.currentTimeMillis() - startTimeMillis
        AnalyticsManager.logEventWithCategory(
            "stream_stopped",
            "stream",
            mapOf(
                "time" to duration,
                "source" to args.source,
                "recorder_type" to streamUserTag
            )
        )

        // Chat state is reset on every stop, whether or not streaming began.
        StreamChatManager.reset()
    }

    /**
     * Parcelable so it can travel as the intent extra read by args.
     */
    @Parcelize
    data class CameraStreamArgs(
        val source: String,
        val providers: ArrayList<String>,
    ) : Parcelable

    /**
     * Overrides the encoder callbacks to copy formats and samples into the activity's fields. The
     * stream itself is still sent by the base class.
     */
    class StreamController(
        val activity: CameraStreamActivity,
        view: OpenGlView,
        callbacks: Array<ConnectionListener>
    ) : MultiRtpCamera2(view, callbacks) {
        // With drop NFT enabled, encoded samples are also kept in the replay buffers, their times
        // shifted by the activity's startTimeMicros.
        override fun onVideoFormat(mediaFormat: MediaFormat) {
            // Kept on the activity for later muxing of buffered samples.
            activity.videoFormat = mediaFormat
        }

        override fun onAudioFormat(mediaFormat: MediaFormat) {
            activity.audioFormat = mediaFormat
        }

        /**
         * duplicate() gives the buffer its own position and limit over the same bytes, so writing
         * it does not move the position used for sending.
         */
        override fun getH264Data(h264Buffer: ByteBuffer, info: MediaCodec.BufferInfo) {
            if (activity.dropNftEnabled) {
                activity.muxBuffer?.write(h264Buffer.duplicate(), info.presentationTimeUs + activity.startTimeMicros, info.flags)
            }
        }

        override fun getAacData(aacBuffer: ByteBuffer, info: MediaCodec.BufferInfo) {
            if (activity.dropNftEnabled) {
                activity.audioMuxBuffer?.write(aacBuffer.duplicate(), info.presentationTimeUs + activity.startTimeMicros, info.flags)
            }
        }
    }

    /**
     * One instance per provider, created in the provider loop. It is an inner class so it can
     * change isStreaming and the bitrate state directly.
     */
    inner class ConnectionListener(val provider: StreamProvider) : ConnectCheckerRtmp {
        override fun onAuthErrorRtmp() {
            Log.d(TAG, "stream auth error")

            // Auth failures are reported without stopping or finishing anything.
            CameraStreamActivity.reportStreamError(
                this@CameraStreamActivity,
                Exception("Authentication Error in stream"),
                StreamRecorder.ErrorType.AUTH_ERROR
            )
        }

        override fun onAuthSuccessRtmp() {
            Log.d(TAG, "stream auth success")
        }

        override fun onConnectionSuccessRtmp() {
            Log.d(TAG, "stream connection success")

            // Any provider's success marks the activity as streaming, even if others are still
            // connecting.
            isStreaming = true

            // Only the first successful connection creates the controller. Later providers reuse
            // it, so all clients share one adapted encoder bitrate.
            if (bitrateController == null) {
                // Each adapted bitrate goes to the encoder and to the status label.
                val controller = BitrateController { newBitrate ->
                    currentBitrate = newBitrate.toInt()
                    streamController.setVideoBitrateOnFly(currentBitrate)
                    runOnUiThread(BitrateLabelUpdater(currentBitrate, bitrate.scaleBitrateDown(), this@CameraStreamActivity))
                }
                bitrateController = controller
                // Adaptation may rise 2 Mb above the configured bitrate: 6_000_000 allows up to
                // 8_000_000. Both bounds start equal and the sample counters start empty.
                controller.upperBound = bitrate + 2_000_000
                controller.currentUpperBound = controller.upperBound
                controller.sampleCount = 0
                controller.sampleSum = 0
            }

            // Checked on every connection success, so each provider's connection repeats this
            // while overlayController is still null.
            if (overlayController == null) {
                runOnUiThread(tasks.SwitchRunnable(this@CameraStreamActivity, 7))
            }

            // Only the two custom RTMP providers trigger updateYoutubeRtmpKeys, called on the
            // provider value.
            if (provider == StreamProvider.CUSTOM1 || provider == StreamProvider.CUSTOM2) {
                provider.updateYoutubeRtmpKeys()
            }
        }

        /**
         * Only reports and logs; retries depend on the count set in surfaceChanged.
         */
        override fun onConnectionFailedRtmp(reason: String) {
            CameraStreamActivity.reportStreamError(
                this@CameraStreamActivity,
                Exception(reason),
                StreamRecorder.ErrorType.CONNECTION_ERROR
            )
            Log.d(TAG, "stream connection failed: $reason")
        }

        override fun onConnectionStartedRtmp(rtmpUrl: String) {
            Log.d(TAG, "stream connection started")
        }

        /**
         * A disconnect clears isStreaming, so the back button then skips the confirmation.
         */
        override fun onDisconnectRtmp() {
            Log.d(TAG, "stream disconnect")
            // A drop of any single client clears the flag, even while other clients are still
            // connected.
            isStreaming = false
        }

        /**
         * The floor is the configured bitrate passed through scaleBitrateDown. Reports below the
         * floor are raised to it before the controller sees them.
         */
        override fun onNewBitrateRtmp(bitrate: Long) {
            val minBitrate = (this@CameraStreamActivity.bitrate).scaleBitrateDown()

            Log.d(TAG, "stream new bitrate $bitrate, min bitrate: $minBitrate")

            // A report equal to the current bitrate changes nothing. Otherwise, for example with a
            // floor of 2_000_000, a report of 1_500_000 adjusts to 2_000_000, while 3_000_000
            // passes through as it is.
            if (currentBitrate.toLong() != bitrate) {
                if (bitrate < minBitrate) {
                    bitrateController?.adjust(minBitrate.toLong())
                } else {
                    bitrateController?.adjust(bitrate)
                }
            }
        }
    }

    companion object {
        const val NO_FLAGS = 0

        private const val TAG = "tv.heyo.app.creator.creator.f"

        @JvmStatic
        fun reportStreamError(
            activity: CameraStreamActivity,
            error: Exception,
            errorType: StreamRecorder.ErrorType
        ) {
            // Reports the error with the activity's source and user tag, then posts a follow-up
            // task.
            reportStreamStartFailure(
                activity,
                activity.args.source,
                activity.streamUserTag,
                error,
                errorType
            )

            // Posting to the main looper runs the follow-up task on the main thread, whatever
            // thread the RTMP callback arrived on.
            Handler(Looper.getMainLooper()).post(x_2(8, error, activity))
        }

        /**
         * Copies samples whose time is between startTime and lastTimeUs, inclusive, into one muxer
         * track. With sync, every sample in range is written. Without it, writing starts at the
         * first key frame in range. The return value is that key frame's time, or startTime when
         * sync is set or no key frame was found.
         */
        @JvmStatic
        fun writeSamplesInRange(
            muxer: MediaMuxer,
            buffer: CircularBuffer,
            sync: Boolean,
            trackIndex: Int,
            startTime: Long,
            lastTimeUs: Long
        ): Long {
            // The last written slot is the one just before writeIndex, wrapping to the final slot
            // when writeIndex is 0: with 8 slots, writeIndex 0 gives 7 and writeIndex 3 gives 2.
            val endIndex: Int =
                (if (buffer.writeIndex == 0)
                    buffer.buffers.size
                else
                    buffer.writeIndex) - 1
            var startKeyFrameTime = 0L
            var diff = 0

            // Both branches start at readIndex, so sync does not change where the walk begins.
            var index = if (sync) buffer.readIndex else buffer.readIndex

            val headerInfo = MediaCodec.BufferInfo()
            val outputInfo = MediaCodec.BufferInfo()
            var foundKeyFrame = false

            buffer.read(endIndex, headerInfo)
            buffer.read(index, outputInfo)

            // Stays as the return value unless a key frame is found in the non-sync branch.
            startKeyFrameTime = startTime
            // A do-while, so the tail slot is always read once. The walk then advances modulo
            // buffers.size and stops on reaching writeIndex. When readIndex equals writeIndex on
            // entry, it goes round every slot before stopping.
            do {
                val jb = buffer.read(index, outputInfo)

                val time = (outputInfo).presentationTimeUs

                // Both ends are inclusive: with a range of 1_000_000 to 3_000_000, a sample at
                // exactly 3_000_000 is written.
                if (startTime <= time && time <= lastTimeUs) {
                    if (!sync) {
                        // Once diff is 1 it stays 1, so every later in-range sample is written,
                        // key frame or not.
                        if (
                            diff == 0 &&
                            (outputInfo).flags and MediaCodec.BUFFER_FLAG_KEY_FRAME != 0
                        ) {
                            diff = 1
                            // Recorded so the caller can align other tracks to the first written
                            // key frame.
                            startKeyFrameTime = time
                            foundKeyFrame = true
                        }
                        if (diff != 0) {
                            muxer.writeSampleData(trackIndex, jb, outputInfo)
                        }
                    } else {
                        muxer.writeSampleData(trackIndex, jb, outputInfo)
                    }
                }

                // With 8 slots, index 7 wraps to 0. Reaching writeIndex sets -1, which ends the
                // loop.
                val br = index + 1
                index = br % buffer.buffers.size
                if (index == buffer.writeIndex) index = -1
            } while (index >= 0)

            // Only logs; the function still returns startTime.
            if (!foundKeyFrame) Log.d("Stream", "Key frame not found in buffer, muxing will fail")
            return startKeyFrameTime
        }
    }
}
