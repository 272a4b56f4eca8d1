package tv.heyo.app.creator.creator.stream

import androidx.viewbinding.ViewBindings
import analytics.AnalyticsManager
import android.content.pm.ActivityInfo
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCharacteristics
import android.media.AudioRecord
import android.media.MediaCodec
import android.media.MediaFormat
import android.media.MediaMuxer
import android.media.audiofx.AcousticEchoCanceler
import android.media.audiofx.NoiseSuppressor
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
import androidx.appcompat.widget.q1_2
import androidx.camera.core.impl.x_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import app.callbacks4.CircularBuffer
import app.stream.chat.StreamChatManager
import com.google.android.exoplayer2.ui.a0_2
import com.google.android.exoplayer2.ui.u_2
import com.google.android.material.slider.Slider
import com.cyderen.base.data.models.BroadcastProviders
import com.pedro.rtplibrary.view.OpenGlView
import databinding.CameraStreamLayoutBinding
import glip.gg.R
import java.util.Collections
import kotlinx.parcelize.Parcelize
import overlaybinding.StreamOverlayBinding
import app.prefs.PrefStore
import app.prefs.UserPrefs
import app.prefs.UserPrefs.RecorderPrefs
import app.prefs.UserPrefs.StreamPrefs
import app.clicks2.BitrateSliderListener
import streaming.ClickDispatcher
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

/**
 * Streams the camera preview over RTMP to each selected provider. When drop NFT is enabled, it
 * also keeps encoded samples in circular buffers.
 */
class CameraStreamActivity : BaseActivity(), SurfaceHolder.Callback {
    val args: CameraStreamArgs by lazy {
        intent.getParcelableExtra<CameraStreamArgs>("args")!!
    }
    val frameRate = 60
    var startCount = 0L
    var isStreaming = false

    var muxBuffer: CircularBuffer? = null
    var audioMuxBuffer: CircularBuffer? = null
    var startTimeMillis = 0L
    var videoFormat: MediaFormat? = null
    var audioFormat: MediaFormat? = null
    var startTimeMicros = 0L
    var muxerStarted = false

    var previewEnabled = false
    lateinit var binding: CameraStreamLayoutBinding

    var bitrateController: fs.b_2? = null
    var overlayController: StreamChatAdapter? = null

    val maxBitrate = RecorderPrefs.getRecorderLength()
    /**
     * The stored bitrate is capped at 12_000_000: a preference of 20_000_000 gives 12_000_000.
     */
    var bitrate = if (RecorderPrefs.getRecorderBitrate() <= 12_000_000) {
        RecorderPrefs.getRecorderBitrate()
    } else {
        12_000_000
    }

    val fps = RecorderPrefs.getRecorderFps()

    val dropNftEnabled = StreamPrefs.isDropNft()
    /**
     * With no overlay URL stored, the overlay web view is hidden and updatePreviewLayout does
     * nothing.
     */
    val hasOverlayUrl = !(PrefStore.get("", "stream_overlay_url") as CharSequence?).isNullOrEmpty()
    val streamUserTag = "stream_user"

    val broadcastProviders = arrayListOf<BroadcastProviders>()
    val providerUrls = arrayListOf<String>()
    val providerCallbacks = arrayListOf<ConnectionListener>()
    var currentBitrate: Int = bitrate

    /**
     * providerCallbacks is copied into an array on first access. Every callback must therefore be
     * added, in onCreate, before anything touches streamController.
     */
    val streamController by lazy {
        StreamController(
            this,
            binding.preview,
            providerCallbacks.toTypedArray()
        )
    }

    /**
     * While streaming, the back button asks before ending. Otherwise it closes at once.
     */
    override fun onBackPressed() {
        if (isStreaming) {
            val builder = wi.b_2(this)
            builder.setTitle(getString(R.string.end_stream_title))
            builder.l(getString(R.string.end_stream), com.clevertap.android.sdk.inapp.a_2(this, 1))
            builder.k(getString(R.string.oops_no), DialogDismissListener(0))
            val dialog = builder.create()
            dialog.show()
            val alert = dialog.f
            alert.k.setTextColor(getColor(R.color.utility_error))
            alert.o.setTextColor(getColor(R.color.text_subtitle))
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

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
        requireChild<TextView>(R.id.error)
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

        binding = CameraStreamLayoutBinding(
            view as ConstraintLayout,
            blackOverlay,
            btBack,
            btnSendMessage,
            camera,
            dropNft,
            end,
            errorScreen,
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

        // Keeps the screen on while this activity is visible so the camera stream is not cut by
        // the display sleeping.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Set here and cleared in stopStream, which onDestroy always calls.
        FloatingBubbleService.isStreaming = true

        // Each recognised provider adds one entry to broadcastProviders, providerCallbacks and
        // providerUrls, in the same order. An unknown provider string adds nothing to any list.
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
                            PrefStore.get("", "youtube_stream_id") as String? ?: ""
                        )
                    )
                    providerCallbacks.add(ConnectionListener(StreamProvider.YOUTUBE))
                    providerUrls.add(YoutubeStreamSetup.streamUrl)
                }
                // A non-empty key is appended as a path segment: "server/app" with key "k" becomes
                // "server/app/k". An empty key leaves the URL unchanged.
                StreamProvider.CUSTOM1.value -> {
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

        // Streaming starts from surfaceChanged, so the provider lists above must be complete
        // before this callback is registered.
        binding.preview.holder.addCallback(this)
        binding.switchCamera.setOnClickListener(
            ClickDispatcher(
                this,
                0
            )
        )

        binding.end.setOnClickListener(com.google.android.exoplayer2.ui.r_2(this, 1))

        binding.userName.text = UserPrefs.getUserName()

        binding.muteAudio.setOnClickListener(com.google.android.exoplayer2.ui.s_2(this, 2))

        binding.muteVideo.setOnClickListener(a0_2(this, 2))

        setupDropNftButton()
        binding.preview.setKeepAspectRatio(true)

        if (hasOverlayUrl) {
            binding.overlay.webView.setupStreamOverlayWebView()
        } else {
            binding.overlay.webView.hide()
        }

        binding.settings.setOnClickListener(u_2(this, 2))

        val correction = 4f
        binding.streamSettings.findViewById<View>(R.id.mic_slider).hide()
        binding.streamSettings.findViewById<View>(R.id.device_audio_slider).hide()

        binding.streamSettings.findViewById<View>(R.id.mic_text).hide()
        binding.streamSettings.findViewById<View>(R.id.device_audio_text).hide()

        // Integer division: 6_500_000 gives 6.
        val targetBitrateMb = (bitrate / 1_000_000)

        // The slider range is target ±4 Mb. A target of 6 gives 2..10, and a target of 4 gives 0,
        // which is raised to 0.5.
        var min = targetBitrateMb - correction
        val max = targetBitrateMb + correction
        if (min == 0f) {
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

        // A low value under 1 keeps its fraction, as in "0.5 Mb". Otherwise it is shown as a whole
        // number.
        setLabelValueText(
            getString(R.string.low), "${if (min < 1f) min else min.toInt()} Mb",
            binding.streamSettings.findViewById(R.id.low_bitrate)
        )

        binding.streamSettings
            .findViewById<Slider>(R.id.bitrate_slider)
            .u(
                BitrateSliderListener(targetBitrateMb, this)
            )
    }

    /**
     * Stops the stream before the activity is torn down so clients and encoders are released
     * first.
     */
    override fun onDestroy() {
        stopStream()
        super.onDestroy()
    }

    fun setupDropNftButton() {
        if (dropNftEnabled) {
            binding.dropNft.setOnClickListener(
                uc.j_2(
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
     * The first call builds the audio, video and client setup and starts streaming. While
     * streaming, a later call only reattaches the preview to the running stream.
     */
    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        if (!isStreaming) {

            AnalyticsManager.logEventWithCategory(
                "stream_starting",
                "stream",
                buildStreamParams(args.source, streamUserTag, args.providers)
            )

            val targetResolution =
                StreamPrefs.getStreamResolution().clampResolution(this)
            val streamSizeForResolution =
                VideoUtils.sizeForResolution(
                    targetResolution,
                    false
                )

            val targetWidth = streamSizeForResolution.width
            val targetHeight = streamSizeForResolution.height

            // Rotation of 90 or 270 locks the screen to portrait, and any other value locks it to
            // landscape.
            val rotation = hr.d_2.a(this)
            if (rotation == 90 || rotation == 270) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            } else {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }

            // Reconnection retries of every RTMP client
            for (client in streamController.o) {
                client.m = 10
                client.n = 10
            }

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

            // Stereo 16 bit microphone at 44100 Hz with echo canceler and noise suppressor
            val microphone = streamController.d
            try {
                microphone.h = 12
                val minBufferSize = AudioRecord.getMinBufferSize(44100, 12, 2)
                microphone.a = minBufferSize
                microphone.d = ByteArray(minBufferSize)
                microphone.e = ByteArray(minBufferSize)
                val record = AudioRecord(audioSource, 44100, microphone.h, 2, microphone.a * 5)
                microphone.b = record
                val audioSessionId = record.audioSessionId
                val postProcessEffect = dr.a_2(audioSessionId)
                microphone.j = postProcessEffect
                if (AcousticEchoCanceler.isAvailable() && postProcessEffect.b == null) {
                    val canceler = AcousticEchoCanceler.create(audioSessionId)
                    postProcessEffect.b = canceler
                    if (canceler != null) {
                        canceler.enabled = true
                        Log.i("AudioPostProcessEffect", "EchoCanceler enabled")
                    } else {
                        Log.e("AudioPostProcessEffect", "This device doesn't implement EchoCanceler")
                    }
                } else {
                    Log.e("AudioPostProcessEffect", "This device doesn't implement EchoCanceler")
                }
                val effect = microphone.j
                if (NoiseSuppressor.isAvailable() && effect.c == null) {
                    val suppressor = NoiseSuppressor.create(effect.a)
                    effect.c = suppressor
                    if (suppressor != null) {
                        suppressor.enabled = true
                        Log.i("AudioPostProcessEffect", "NoiseSuppressor enabled")
                    } else {
                        Log.e("AudioPostProcessEffect", "This device doesn't implement NoiseSuppressor")
                    }
                } else {
                    Log.e("AudioPostProcessEffect", "This device doesn't implement NoiseSuppressor")
                }
                // State 1 is AudioRecord.STATE_INITIALIZED. Any other state is treated like
                // invalid parameters, so microphone.g stays false.
                if (microphone.b.state != 1) {
                    throw IllegalArgumentException("Some parameters specified is not valid")
                }
                Log.i("MicrophoneManager", "Microphone created, " + 44100 + "hz, " + "Stereo")
                microphone.g = true
            } catch (e: IllegalArgumentException) {
                Log.e("MicrophoneManager", "create microphone error", e)
            }

            // Audio is configured on every client only if the microphone was created. Otherwise
            // setAudioSuccess is false and the start is reported as an audio encoder failure.
            val setAudioSuccess: Boolean
            if (!microphone.g) {
                setAudioSuccess = false
            } else {
                for (client in streamController.o) {
                    val commandsManager = client.f
                    commandsManager.p = 44100
                    commandsManager.q = true
                    val audioConfig = client.g.c
                    audioConfig.d = 44100
                    audioConfig.e = true
                    audioConfig.f = qr.e_2.SND_16_BIT
                }
                if (streamController.p.isNotEmpty()) {
                    throw NullPointerException()
                }
                setAudioSuccess = streamController.e.m(128_000, 44100, streamController.d.a, true)
                streamController.h = setAudioSuccess
            }

            if (!setAudioSuccess) {
                reportRecorderStartFailure(
                    this,
                    args.source,
                    streamUserTag,
                    Exception(),
                    ScreenRecorder.ErrorType.AUDIO_ENCODER_SETUP
                )
                finish()
            }

            // Video encoder setup, restarting the preview when its size, fps or rotation changed
            val videoRotation = hr.d_2.a(this)
            if (streamController.i && streamController.g != null) {
                if (targetWidth == streamController.l && targetHeight == streamController.m) {
                    val videoEncoder = streamController.c
                    if (fps != videoEncoder.t || videoRotation != videoEncoder.v) {
                        streamController.e()
                        streamController.i = true
                    }
                } else {
                    streamController.e()
                    streamController.i = true
                }
            }
            val setVideoSuccess = streamController.c.m(
                targetWidth,
                targetHeight,
                fps,
                bitrate,
                videoRotation,
                1,
                lr.a_2.SURFACE,
                1,
                512
            )
            if (streamController.g == null) {
                val cameraManager = streamController.b
                val videoEncoder = streamController.c
                cameraManager.d = videoEncoder.q
                cameraManager.m = videoEncoder.t
                cameraManager.h = true
            }

            if (!setVideoSuccess) {
                reportRecorderStartFailure(
                    this,
                    args.source,
                    streamUserTag,
                    Exception(),
                    ScreenRecorder.ErrorType.VIDEO_ENCODER_SETUP
                )
                finish()
            }

            // This starts from the stream bitrate and is doubled for device models matching the
            // name below.
            var minBufferMs = bitrate

            val model = Build.MODEL.lowercase()
            if (model.contains("redmi note")) {
                minBufferMs *= 2
            }

            // The replay buffers exist only with drop NFT enabled. The audio buffer also needs the
            // audio buffer preference.
            if (dropNftEnabled) {
                muxBuffer = CircularBuffer(minBufferMs, fps, frameRate)
                if (RecorderPrefs.isAudioBufferEnabled()) {
                    audioMuxBuffer = CircularBuffer(128_000, fps, frameRate)
                }
            }

            for (client in streamController.o) {
                client.g()
            }
            if (streamController.p.isNotEmpty()) {
                throw NullPointerException()
            }

            bb.q_2.e = 65535

            // The index into providerUrls picks the client at the same index. This relies on both
            // lists being filled in the same provider order in onCreate.
            providerUrls.forEachIndexed { index, url ->
                val controller = streamController
                val protocol = es.b_2.RTMP
                // Encoders and preview are started together with the first client
                if (controller.o.none { it.h }) {
                    controller.f = true
                    val recordStatus = controller.k.a
                    if (recordStatus != ds.b_2.STARTED && recordStatus != ds.b_2.RECORDING &&
                        recordStatus != ds.b_2.RESUMED && recordStatus != ds.b_2.PAUSED
                    ) {
                        val videoEncoder = controller.c
                        // The timestamp base is set only while it is still 0. Video and audio read
                        // the same field, so whichever starts first fixes it for both.
                        if (br.b_2.j == 0L) {
                            br.b_2.j = System.nanoTime() / 1000L
                        }
                        videoEncoder.o(true)
                        videoEncoder.d.start()
                        videoEncoder.e = true
                        if (controller.h) {
                            val audioEncoder = controller.e
                            if (br.b_2.j == 0L) {
                                br.b_2.j = System.nanoTime() / 1000L
                            }
                            audioEncoder.n(true)
                            audioEncoder.d.start()
                            audioEncoder.e = true
                        }
                        val glInterface = controller.g
                        if (glInterface != null) {
                            glInterface.setFps(controller.c.t)
                            val encoder = controller.c
                            val encoderRotation = encoder.v
                            // At 90 or 270 the encoder width and height are swapped for GL. A
                            // 1920x1080 encoder at 90 gives setEncoderSize(1080, 1920).
                            if (encoderRotation != 90 && encoderRotation != 270) {
                                controller.g.setEncoderSize(encoder.r, encoder.s)
                            } else {
                                controller.g.setEncoderSize(encoder.s, encoder.r)
                            }
                            var glRotation = controller.c.v
                            val currentGl = controller.g
                            // The GL rotation is the encoder rotation minus 90, with 0 wrapping to
                            // 270: 90 gives 0, 180 gives 90, 270 gives 180.
                            glRotation = if (glRotation == 0) 270 else glRotation - 90
                            currentGl.setRotation(glRotation)
                            if (!controller.b.l && controller.c.r != controller.l || controller.c.s != controller.m) {
                                controller.g.start()
                            }
                            val encoderSurface = controller.c.q
                            if (encoderSurface != null) {
                                controller.g.a(encoderSurface)
                            }
                            val cameraManager = controller.b
                            val surfaceTexture = controller.g.surfaceTexture
                            val previewEncoder = controller.c
                            cameraManager.h(surfaceTexture, previewEncoder.r, previewEncoder.s, previewEncoder.t)
                        }
                        if (controller.h) {
                            controller.d.b()
                        }
                        if (controller.g == null && !controller.b.l && controller.c.r != controller.l ||
                            controller.c.s != controller.m
                        ) {
                            controller.b.g()
                        }
                        controller.i = true
                    } else if (controller.c.e) {
                        controller.c.n()
                    }
                    controller.i = true
                }
                if (protocol != es.b_2.RTMP) {
                    throw NullPointerException()
                }
                val streamEncoder = controller.c
                val streamRotation = streamEncoder.v
                // Each client gets the same width/height swap as GL for rotations of 90 and 270.
                if (streamRotation != 90 && streamRotation != 270) {
                    val commandsManager = controller.o[index].f
                    commandsManager.m = streamEncoder.r
                    commandsManager.n = streamEncoder.s
                } else {
                    val commandsManager = controller.o[index].f
                    commandsManager.m = streamEncoder.s
                    commandsManager.n = streamEncoder.r
                }
                val client = controller.o[index]
                client.f.o = streamEncoder.t
                client.b(url, false)
            }
            // This is taken after every client has been asked to connect, not when a connection
            // succeeds.
            startTimeMicros = System.nanoTime() / 1_000

            updatePreviewLayout(false)
            AnalyticsManager.logEventWithCategory(
                "stream_started",
                "stream",
                buildStreamParams(args.source, streamUserTag, args.providers)
            )
        } else {
            // The surface came back while streaming: move the GL output back onto the preview
            var cameraId: String? = null
            val preview = binding.preview
            // Clears the detached flag set in surfaceDestroyed and points the GL output back at
            // the preview view.
            streamController.j = false
            streamController.c(preview)
            val controller = streamController
            val cameraManager = controller.b
            val facing = cameraManager.j
            try {
                // If the camera id cannot be resolved, cameraId stays null and the camera is
                // opened without an explicit id.
                cameraId = hr.b_2.e(cameraManager.e, facing)
            } catch (e: Exception) {
                // Opens the camera without an explicit id
            }
            val encoderWidth = controller.c.r
            val encoderHeight = controller.c.s
            var rotation = hr.d_2.a(controller.a_6)
            val encoder = controller.c
            val encoderFps = encoder.t
            val isRecording = controller.f
            // The camera is reopened only when neither recording nor already started. Otherwise
            // only the id is stored, or the call is logged and ignored.
            if (!isRecording && !controller.i && !controller.j) {
                controller.l = encoderWidth
                controller.m = encoderHeight
                encoder.t = encoderFps
                encoder.v = rotation
                val glInterface = controller.g
                if (glInterface != null) {
                    if (rotation != 90 && rotation != 270) {
                        glInterface.setEncoderSize(encoderWidth, encoderHeight)
                    } else {
                        glInterface.setEncoderSize(encoderHeight, encoderWidth)
                    }
                    val currentGl = controller.g
                    rotation = if (rotation == 0) 270 else rotation - 90
                    currentGl.setRotation(rotation)
                    controller.g.setFps(controller.c.t)
                    controller.g.start()
                    val previewCameraManager = controller.b
                    val surfaceTexture = controller.g.surfaceTexture
                    val previewFps = controller.c.t
                    val systemCameraManager = previewCameraManager.e
                    val cameraFacing = try {
                        var facingForId = hr.d_2.a_2.BACK
                        for (id in systemCameraManager.cameraIdList) {
                            if (id == cameraId) {
                                // LENS_FACING 1 is CameraCharacteristics.LENS_FACING_BACK. If no
                                // id matches, or on CameraAccessException, the facing falls back
                                // to BACK.
                                facingForId = if (systemCameraManager.getCameraCharacteristics(id)
                                        .get(CameraCharacteristics.LENS_FACING)!! == 1
                                ) hr.d_2.a_2.BACK else hr.d_2.a_2.FRONT
                                break
                            }
                        }
                        facingForId
                    } catch (e: CameraAccessException) {
                        hr.d_2.a_2.BACK
                    }
                    previewCameraManager.j = cameraFacing
                    previewCameraManager.h(surfaceTexture, encoderWidth, encoderHeight, previewFps)
                }
                controller.b.f(cameraId)
                controller.i = true
            } else if (!isRecording && !controller.i && controller.j) {
                controller.b.i = cameraId
            } else {
                Log.e("Camera2Base", "Streaming or preview started, ignored")
            }
            updatePreviewLayout(false)
        }
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
    }

    /**
     * Acts only while streaming. It swaps the GL output away from the destroyed preview surface,
     * and controller.j marks the preview as detached for surfaceChanged and stopStream.
     */
    override fun surfaceDestroyed(holder: SurfaceHolder) {
        if (isStreaming) {
            val controller = streamController
            controller.j = true
            controller.c(
                com.pedro.rtplibrary.view.OffScreenGlThread(
                    this@CameraStreamActivity
                )
            )
            streamController.e()

            updatePreviewLayout(true)
        }
    }

    /**
     * With no overlay URL this does nothing. Otherwise the overlay is sized to the encoder frame
     * in camera mode, with width and height swapped in portrait, or to the preview view.
     */
    fun updatePreviewLayout(isCamera: Boolean) {
        if (hasOverlayUrl) {
            if (isCamera) {
                val rotation = hr.d_2.a(this@CameraStreamActivity)
                val isPortrait = rotation == 90 || rotation == 270

                binding.overlay.webView.layoutParams.width =
                    if (isPortrait) streamController.c.s else streamController.c.r
                binding.overlay.webView.layoutParams.height =
                    if (isPortrait) streamController.c.r else streamController.c.s
            } else {
                binding.overlay.webView.layoutParams.width = binding.preview.width
                binding.overlay.webView.layoutParams.height = binding.preview.height
            }

            binding.overlay.webView.invalidate()
            binding.overlay.webView.requestLayout()

            Handler().postDelayed(q1_2(this, 12), 200L)
        }
    }

    /**
     * A client is shut down and disconnected for each provider URL. When no client is still
     * connected, the audio, GL output, camera preview and encoders are stopped as well.
     */
    fun stopStream() {
        if (isStreaming) {
            providerUrls.forEachIndexed { index, _ ->
                val controller = streamController
                val client = controller.o[index]
                // The client's executor is shut down only when p is set, before the disconnect.
                if (client.p != null) {
                    client.o?.shutdownNow()
                }
                client.c(true)
                // Encoders and preview output are stopped with the last client
                if (controller.o.none { it.h }) {
                    if (controller.f) {
                        controller.f = false
                    }
                    // Teardown is skipped while the record controller reports RECORDING, so a
                    // recording keeps its encoders.
                    if (controller.k.a != ds.b_2.RECORDING) {
                        controller.i = !controller.j
                        if (controller.h) {
                            controller.d.c()
                        }
                        val glInterface = controller.g
                        if (glInterface != null) {
                            glInterface.b()
                            val currentGl = controller.g
                            if (currentGl is com.pedro.rtplibrary.view.OffScreenGlThread) {
                                currentGl.stop()
                                controller.b.c(true)
                            }
                        } else if (controller.j) {
                            controller.b.c(true)
                            controller.i = false
                        } else {
                            val cameraManager = controller.b
                            val session = cameraManager.g
                            if (session != null) {
                                try {
                                    session.stopRepeating()
                                    cameraManager.d = null
                                    val surface = cameraManager.b()
                                    if (surface != null) {
                                        val request = cameraManager.d(Collections.singletonList(surface))
                                        if (request != null) {
                                            cameraManager.g.setRepeatingRequest(request, null, cameraManager.f)
                                        }
                                    } else {
                                        Log.e("Camera2ApiManager", "preview surface is null")
                                    }
                                } catch (e: CameraAccessException) {
                                    Log.e("Camera2ApiManager", "Error", e)
                                } catch (e: IllegalStateException) {
                                    Log.e("Camera2ApiManager", "Error", e)
                                }
                            }
                        }
                        controller.c.j(true)
                        if (controller.h) {
                            controller.e.j(true)
                        }
                        val recordController = controller.k
                        recordController.f = null
                        recordController.g = null
                    }
                }
            }

            streamController.e()
        }
        // Runs even when no stream was started, so leaving the screen always clears the bubble
        // flag set in onCreate.
        FloatingBubbleService.isStreaming = false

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

        StreamChatManager.reset()
    }

    @Parcelize
    data class CameraStreamArgs(
        val source: String,
        val providers: ArrayList<String>,
    ) : Parcelable

    class StreamController(
        val activity: CameraStreamActivity,
        view: OpenGlView,
        callbacks: Array<ConnectionListener>
    ) : es.a_2(view, callbacks)

    /**
     * There is one listener per provider, so errors and bitrate changes are reported with that
     * provider.
     */
    inner class ConnectionListener(val provider: StreamProvider) : zr.e_2 {
        override fun a() {
            Log.d(TAG, "stream auth error")

            CameraStreamActivity.reportStreamError(
                this@CameraStreamActivity,
                Exception("Authentication Error in stream"),
                StreamRecorder.ErrorType.AUTH_ERROR
            )
        }

        override fun e() {
            Log.d(TAG, "stream auth success")
        }

        /**
         * isStreaming becomes true only here, on the first successful connection, not when
         * surfaceChanged starts the clients.
         */
        override fun b() {
            Log.d(TAG, "stream connection success")

            isStreaming = true

            // The bitrate controller is created once and starts 2 Mb/s above the stream bitrate:
            // 6_000_000 gives 8_000_000.
            if (bitrateController == null) {
                val controller = fs.b_2(j2.g0_2(this@CameraStreamActivity, 4))
                bitrateController = controller
                controller.a = bitrate + 2_000_000
                controller.b = controller.a
                controller.c = 0
                controller.d = 0
            }

            // The chat overlay is created once, on the UI thread, because connection callbacks
            // need not arrive there.
            if (overlayController == null) {
                runOnUiThread(k.c_2(this@CameraStreamActivity, 7))
            }

            // Only the custom RTMP providers trigger the key update after connecting.
            if (provider == StreamProvider.CUSTOM1 || provider == StreamProvider.CUSTOM2) {
                provider.updateYoutubeRtmpKeys()
            }
        }

        override fun c(reason: String) {
            CameraStreamActivity.reportStreamError(
                this@CameraStreamActivity,
                Exception(reason),
                StreamRecorder.ErrorType.CONNECTION_ERROR
            )
            Log.d(TAG, "stream connection failed: $reason")
        }

        override fun d(rtmpUrl: String) {
            Log.d(TAG, "stream connection started")
        }

        /**
         * A disconnect clears isStreaming, so onDestroy and the back button then skip the stream
         * teardown and the confirmation.
         */
        override fun f() {
            Log.d(TAG, "stream disconnect")
            isStreaming = false
        }

        /**
         * A new bitrate equal to currentBitrate is ignored. Values below the scaled-down floor are
         * raised to that floor before being passed on.
         */
        override fun g(bitrate: Long) {
            val minBitrate = (this@CameraStreamActivity.bitrate).scaleBitrateDown()

            Log.d(TAG, "stream new bitrate $bitrate, min bitrate: $minBitrate")

            if (currentBitrate.toLong() != bitrate) {
                if (bitrate < minBitrate) {
                    bitrateController?.a(minBitrate.toLong())
                } else {
                    bitrateController?.a(bitrate)
                }
            }
        }
    }

    companion object {
        const val NO_FLAGS = 0

        private const val TAG = "tv.heyo.app.creator.creator.f"

        /**
         * Reports the failure with this activity's source and user tag, then posts the follow-up
         * to the main looper.
         */
        @JvmStatic
        fun reportStreamError(
            activity: CameraStreamActivity,
            error: Exception,
            errorType: StreamRecorder.ErrorType
        ) {
            reportStreamStartFailure(
                activity,
                activity.args.source,
                activity.streamUserTag,
                error,
                errorType
            )

            // The follow-up runs on the main thread whatever thread reported the error.
            Handler(Looper.getMainLooper()).post(x_2(8, error, activity))
        }

        /**
         * Copies the buffered samples whose presentation time lies in startTime..lastTimeUs into
         * one muxer track. The muxer must already be started with trackIndex added.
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

            var index = if (sync) buffer.readIndex else buffer.readIndex

            val headerInfo = MediaCodec.BufferInfo()
            val outputInfo = MediaCodec.BufferInfo()
            var foundKeyFrame = false

            buffer.read(endIndex, headerInfo)
            buffer.read(index, outputInfo)

            startKeyFrameTime = startTime
            // A do-while, so the tail slot is always read once. The walk then advances modulo
            // buffers.size and stops on reaching writeIndex. When readIndex equals writeIndex on
            // entry, it goes round every slot before stopping.
            do {
                val jb = buffer.read(index, outputInfo)

                val time = (outputInfo).presentationTimeUs

                // Both bounds are inclusive, so a sample stamped exactly startTime or lastTimeUs
                // is written.
                if (startTime <= time && time <= lastTimeUs) {
                    if (!sync) {
                        // Without sync, samples before the first key frame in range are dropped,
                        // so the written track starts on a key frame.
                        if (
                            diff == 0 &&
                            (outputInfo).flags and MediaCodec.BUFFER_FLAG_KEY_FRAME != 0
                        ) {
                            diff = 1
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

                val br = index + 1
                index = br % buffer.buffers.size
                if (index == buffer.writeIndex) index = -1
            } while (index >= 0)

            if (!foundKeyFrame) Log.d("Stream", "Key frame not found in buffer, muxing will fail")
            // Returns the presentation time of the first key frame written, or startTime when sync
            // is set or no key frame was found in range.
            return startKeyFrameTime
        }
    }
}
