// Stand-in for rtplibrary's multi-stream Camera2 client (com.github.pedroSG94.rtmp-rtsp-stream-client-java,
// JitPack-only, not served here), not the library: a camera and streaming engine is not rebuilt. It keeps the
// settings it is given (audio, video, retries, facing, bitrate, the GL view) and connects each stream to the
// ingest address it is given with the app's own RTMP publisher (rtmp.Observer: handshake, connect, publish),
// reporting to the stream's ConnectCheckerRtmp. The camera and encoder are device stand-ins: once a stream publishes,
// they hand it one second of a test pattern at the stream's size and rate, encoded to H.264 by Debian's ffmpeg
// (-Dffmpeg.path; without it nothing is sent), as the encoder's output (the app's getH264Data hook sees it too).
package com.pedro.rtplibrary.multiple

import android.content.Context
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaCodec
import android.media.MediaFormat
import android.os.Handler
import android.os.Looper
import com.pedro.encoder.input.video.CameraHelper
import com.pedro.rtmp.utils.ConnectCheckerRtmp
import com.pedro.rtplibrary.view.GlInterface
import com.pedro.rtplibrary.view.OffScreenGlThread
import com.pedro.rtplibrary.view.OpenGlView
import java.io.IOException
import java.nio.ByteBuffer
import kotlin.concurrent.thread

enum class MultiType { RTMP, RTSP }

open class MultiRtpCamera2(
    openGlView: OpenGlView,
    private val connectCheckerRtmpList: Array<out ConnectCheckerRtmp>,
) {
    val context: Context = openGlView.context
    var glInterface: GlInterface = openGlView
        private set
    private val urls = arrayOfNulls<String>(connectCheckerRtmpList.size)
    private val streaming = BooleanArray(connectCheckerRtmpList.size)
    private val retriesLeft = IntArray(connectCheckerRtmpList.size)
    private val publishers = arrayOfNulls<rtmp.Observer>(connectCheckerRtmpList.size)
    var isOnPreview = false
        private set
    var isAudioMuted = false
        private set
    var cameraFacing = CameraHelper.Facing.BACK
        private set
    var streamWidth = 640
        private set
    var streamHeight = 480
        private set
    var fps = 30
        private set
    var bitrate = 0
        private set
    var rotation = 0
        private set
    val isStreaming: Boolean get() = streaming.any { it }

    fun setReTries(reTries: Int) = retriesLeft.fill(reTries)

    /** True when the device takes this microphone configuration. */
    fun prepareAudio(
        audioSource: Int, bitrate: Int, sampleRate: Int, isStereo: Boolean,
        echoCanceler: Boolean, noiseSuppressor: Boolean,
    ): Boolean {
        val channel = if (isStereo) AudioFormat.CHANNEL_IN_STEREO else AudioFormat.CHANNEL_IN_MONO
        return AudioRecord.getMinBufferSize(sampleRate, channel, AudioFormat.ENCODING_PCM_16BIT) > 0
    }

    fun prepareVideo(
        width: Int, height: Int, fps: Int, bitrate: Int, iFrameInterval: Int, rotation: Int,
        avcProfile: Int, avcProfileLevel: Int,
    ): Boolean {
        if (width <= 0 || height <= 0 || fps <= 0) return false
        streamWidth = width
        streamHeight = height
        this.fps = fps
        this.bitrate = bitrate
        this.rotation = rotation
        return true
    }

    fun startStream(multiType: MultiType, index: Int, url: String) {
        require(multiType == MultiType.RTMP) { "only RTMP streams are set up" }
        if (!isOnPreview) startPreview(cameraFacing, streamWidth, streamHeight, fps, rotation)
        urls[index] = url
        streaming[index] = true
        connect(index, false)
    }

    private fun connect(index: Int, isRetry: Boolean) {
        val checker = connectCheckerRtmpList[index]
        val publisher = publishers[index] ?: rtmp.Observer(null).also { publishers[index] = it }
        publisher.setListener(object : rtmp.ConnectChecker {
            override fun onConnectionStarted() = checker.onConnectionStartedRtmp(urls[index] ?: "")
            override fun onConnectionSuccess() {
                checker.onConnectionSuccessRtmp()
                thread(isDaemon = true) { sendTestPattern(publisher) }
            }
            override fun onConnectionFailed(reason: String) {
                streaming[index] = false
                checker.onConnectionFailedRtmp(reason)
            }
            override fun onDisconnect(reason: String) = checker.onDisconnectRtmp()
            override fun onAuthError() = checker.onAuthErrorRtmp()
            override fun onAuthSuccess() = checker.onAuthSuccessRtmp()
            override fun onNewBitrate(bitrate: Long) = checker.onNewBitrateRtmp(bitrate)
        })
        publisher.prepare()
        publisher.connect(urls[index]!!, isRetry)
    }

    /** Connects [index] again after [delay] ms while it has retries left; a malformed endpoint is not retried. */
    fun reTry(multiType: MultiType, index: Int, delay: Long, reason: String): Boolean {
        if (urls[index] == null || reason.contains("Endpoint malformed") || retriesLeft[index] <= 0) return false
        retriesLeft[index]--
        streaming[index] = true
        Handler(Looper.getMainLooper()).postDelayed({ if (urls[index] != null) connect(index, true) }, delay)
        return true
    }

    fun stopStream(multiType: MultiType, index: Int) {
        val wasStreaming = streaming[index]
        streaming[index] = false
        urls[index] = null
        publishers[index]?.apply { setListener(null) }?.release(true)
        if (wasStreaming) connectCheckerRtmpList[index].onDisconnectRtmp()
    }

    fun startPreview(facing: CameraHelper.Facing, width: Int, height: Int, fps: Int, rotation: Int) {
        cameraFacing = facing
        glInterface.setEncoderSize(if (rotation == 90 || rotation == 270) height else width,
            if (rotation == 90 || rotation == 270) width else height)
        glInterface.start()
        isOnPreview = true
    }

    fun stopPreview() {
        if (isStreaming) return
        glInterface.stop()
        isOnPreview = false
    }

    /** Draws on [openGlView] again. */
    fun replaceView(openGlView: OpenGlView) = replaceGlInterface(openGlView)

    /** Keeps streaming without a preview on screen. */
    fun replaceView(context: Context) = replaceGlInterface(OffScreenGlThread(context))

    private fun replaceGlInterface(glInterface: GlInterface) {
        val running = isOnPreview
        this.glInterface.stop()
        this.glInterface = glInterface
        glInterface.init()
        if (running) {
            glInterface.setEncoderSize(streamWidth, streamHeight)
            glInterface.start()
        }
    }

    fun switchCamera() {
        cameraFacing = if (cameraFacing == CameraHelper.Facing.BACK) CameraHelper.Facing.FRONT else CameraHelper.Facing.BACK
    }

    fun setVideoBitrateOnFly(bitrate: Int) {
        this.bitrate = bitrate
    }

    fun disableAudio() {
        isAudioMuted = true
    }

    fun enableAudio() {
        isAudioMuted = false
    }

    /** The camera and encoder stand-in: a test pattern encoded by ffmpeg, sent as SPS/PPS, then one access unit a frame. */
    private fun sendTestPattern(publisher: rtmp.Observer) {
        val h264 = try {
            ProcessBuilder(System.getProperty("ffmpeg.path", "ffmpeg"), "-loglevel", "error", "-f", "lavfi", "-i",
                "testsrc=s=${streamWidth}x$streamHeight:r=$fps:d=1", "-c:v", "libx264", "-bf", "0", "-f", "h264", "-")
                .redirectError(ProcessBuilder.Redirect.DISCARD).start().inputStream.readBytes()
        } catch (e: IOException) {
            return
        }
        val nals = Regex("\u0000\u0000\u0001").split(h264.toString(Charsets.ISO_8859_1))
            .map { it.trimEnd('\u0000').toByteArray(Charsets.ISO_8859_1) }.filter { it.isNotEmpty() }
        val annexB = { nal: ByteArray -> ByteBuffer.wrap(byteArrayOf(0, 0, 0, 1) + nal) }
        val sps = nals.firstOrNull { it[0].toInt() and 31 == 7 } ?: return
        publisher.sendHeaders(annexB(sps), annexB(nals.first { it[0].toInt() and 31 == 8 }))
        nals.filter { it[0].toInt() and 31 in setOf(1, 5) }.forEachIndexed { i, nal ->
            val info = MediaCodec.BufferInfo().apply {
                set(0, nal.size + 4, i * 1_000_000L / fps, if (nal[0].toInt() and 31 == 5) MediaCodec.BUFFER_FLAG_KEY_FRAME else 0)
            }
            publisher.writeVideo(annexB(nal), info)
            getH264Data(annexB(nal), info)
        }
    }

    /** The encoders' output. */
    open fun onVideoFormat(mediaFormat: MediaFormat) {}
    open fun onAudioFormat(mediaFormat: MediaFormat) {}
    open fun getH264Data(h264Buffer: ByteBuffer, info: MediaCodec.BufferInfo) {}
    open fun getAacData(aacBuffer: ByteBuffer, info: MediaCodec.BufferInfo) {}
}
