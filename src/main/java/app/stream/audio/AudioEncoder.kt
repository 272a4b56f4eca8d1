/*
 * Encodes audio frames to AAC through a MediaCodec chosen by EncoderSelector and passes the
 * encoded output to the stream controller it was built with. configure picks the codec and applies
 * the bit rate, sample rate, input size and channel count. start then starts the codec and only
 * afterwards sets encoding, which is the point where queueFrame begins accepting frames. Input
 * comes from frameSource when one is set and from frameQueue otherwise. Timestamps come from the
 * clock or from the count of samples written, and ensureMonotonicTimestamp stops them from going
 * backwards. callback has to be both a CameraStreamActivity.StreamController and a
 * StreamControllerBase, because the handlers cast it to each.
 */
package app.stream.audio

import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.util.Log
import app.stream.codec.EncoderSelector
import app.stream.controller.StreamControllerBase
import app.stream.encoder.BaseEncoder
import app.stream.encoder.FrameSourceResult
import app.stream.input.EncoderListener
import app.stream.input.FrameSource
import app.stream.state.StreamState
import tv.heyo.app.creator.creator.stream.CameraStreamActivity
import java.nio.ByteBuffer

class AudioEncoder(@JvmField val callback: AudioEncoderCallback) : BaseEncoder(), EncoderListener {
    @JvmField
    var bitRate = 64 * 1024
    @JvmField
    var sampleRate = 32000 //in hz
    @JvmField
    var maxInputSize = 0
    @JvmField
    var isStereo = true
    @JvmField
    var frameSource: FrameSource? = null

    init {
        tag = "AudioEncoder"
    }

    // When enabled, timestamps are derived from the amount of audio already written
    // instead of the system clock.
    @JvmField
    var fixedTiming = false
    /**
     * Grows by each frame's sampleCount in fixed-timing mode, and onStopped resets it to 0.
     */
    @JvmField
    var samplesWritten: Long = 0


    override fun onOutputFormatChanged(format: MediaFormat) {
        // Throws ClassCastException if callback is not a StreamController.
        val stream = callback as CameraStreamActivity.StreamController
        stream.audioHolder.format = format
        stream.activity.audioFormat = format
    }

    override fun queueFrame(frame: FrameSourceResult) {
        // Frames that arrive while encoding is false are dropped silently; only a refused offer is
        // logged.
        if (encoding && !frameQueue.offer(frame)) {
            Log.i(tag, "frame discarded")
        }
    }

    override fun computePresentationTimeUs(frame: FrameSourceResult, startTimestampUs: Long): Long {
        return if (fixedTiming) {
            val channels = if (isStereo) 2 else 1
            // Integer math with the multiply first, so nothing truncates to zero early. For stereo
            // at 32000 Hz with samplesWritten 128000: 1000000 * 128000 / 2 / 2 / 32000 = 1000000
            // µs.
            val presentationTimeUs = 1000000L * samplesWritten / 2L / channels / sampleRate
            // Added after the timestamp is taken, so each frame is stamped with where it starts
            // and the first frame gets 0.
            samplesWritten += frame.sampleCount
            presentationTimeUs
        } else {
            // Clock mode: microseconds elapsed since startTimestampUs, whatever amount of audio
            // was written.
            System.nanoTime() / 1000 - startTimestampUs
        }
    }

    override fun ensureMonotonicTimestamp(pcmBuffer: ByteBuffer, enc: MediaCodec.BufferInfo) {
        // An earlier timestamp is raised to the last one, so buffers may share a timestamp but
        // never go backwards.
        if (lastPresentationTimeUs > enc.presentationTimeUs) {
            enc.presentationTimeUs = lastPresentationTimeUs;
        } else {
            lastPresentationTimeUs = enc.presentationTimeUs;
        }
    }

    override fun takeInputFrame(): FrameSourceResult? {
        val source = frameSource
        // An attached frameSource takes priority, and frames in frameQueue are read only when it
        // is null.
        return if (source != null) source.nextFrame() else frameQueue.take()
    }

    override fun start() {
        // releaseCodec runs before configure creates the new codec.
        releaseCodec(false)
        // Uses the current bitRate, sampleRate, maxInputSize and isStereo, so set them before
        // start. If configure returns false, no codec is started.
        if (!configure(bitRate, sampleRate, maxInputSize, isStereo)) return
        setStarted(false)
        codec.start()

        // Set only after codec.start, so queueFrame cannot queue frames before the codec runs;
        // configure resets it to false.
        encoding = true
    }

    override fun dispatchEncodedData(encodedBuffer: ByteBuffer, info: MediaCodec.BufferInfo?) {
        val controllerBase = callback as StreamControllerBase
        val stateHolder = controllerBase.stateHolder
        if (stateHolder.state == StreamState.RECORDING) {
            val flags = info!!.flags
            val bufferInfo = stateHolder.bufferInfo
            bufferInfo.flags = flags
            bufferInfo.offset = info.offset
            bufferInfo.size = info.size
            bufferInfo.presentationTimeUs = info.presentationTimeUs - 0
            // This path always throws.
            throw NullPointerException()
        } else if (controllerBase.previewing) {
            val controller = callback as CameraStreamActivity.StreamController
            val activity = controller.activity
            // The mux buffer gets its own duplicate, with startTimeMicros added to move it onto
            // the activity's time base. This is skipped when info is null or there is no buffer.
            if (activity.dropNftEnabled && info != null) {
                activity.audioMuxBuffer?.let { buffer ->
                    buffer.write(
                        encodedBuffer.duplicate(),
                        info.presentationTimeUs + activity.startTimeMicros,
                        info.flags
                    )
                }
            }
            // Each observer gets a separate duplicate, so one reader moving position or limit does
            // not affect the next; info can be null here.
            controller.observers.forEach { observer ->
                observer.onData(encodedBuffer.duplicate(), info)
            }

            val aacWriters = controller.aacWriters
            if (aacWriters.isNotEmpty()) {
                // This path always throws.
                throw NullPointerException()
            }
        }
    }

    override fun onStopped() {
        // Lets fixed timing start again at 0 µs in the next session.
        samplesWritten = 0
        Log.i(tag, "stopped")
    }

    fun findEncoder(): MediaCodecInfo? {
        // encoderType selects hardware-only or software-only AAC encoders; any other value
        // searches all of them.
        val encoders: MutableList<MediaCodecInfo> = when (encoderType) {
            EncoderSelector.EncoderType.HARDWARE -> {
                EncoderSelector.hardwareEncoders("audio/mp4a-latm", false)
            }
            EncoderSelector.EncoderType.SOFTWARE -> {
                EncoderSelector.softwareEncoders("audio/mp4a-latm", false)
            }
            else -> {
                EncoderSelector.allEncoders("audio/mp4a-latm", false)
            }
        }
        Log.i(tag, encoders.size.toString() + " encoders found")
        return if (!encoders.isEmpty()) {
            // Only the first match is used, and an empty list gives null, which configure logs as
            // no valid encoder.
            encoders[0]
        } else {
            null
        }
    }

    fun configure(
        bitRate: Int, sampleRate: Int, maxInputSize: Int,
        stereo: Boolean
    ): Boolean {
        // The fields are updated before the search, so the new values stay even when configure
        // returns false.
        this.bitRate = bitRate
        this.sampleRate = sampleRate
        this.maxInputSize = maxInputSize
        this.isStereo = stereo;
        try {
            val encoder = findEncoder()

            if (encoder != null) {
                Log.i(tag, "Encoder selected ${encoder.name}")
                codec = MediaCodec.createByCodecName(encoder.name)
                // 1 channel for mono, 2 for stereo; with the defaults this is 32000 Hz stereo AAC
                // LC at 65536 bit/s.
                val channelCount = if (isStereo) 2 else 1
                val audioFormat = MediaFormat.createAudioFormat("audio/mp4a-latm", sampleRate, channelCount)
                audioFormat.setInteger(MediaFormat.KEY_BIT_RATE, bitRate)
                audioFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, maxInputSize)
                audioFormat.setInteger(
                    MediaFormat.KEY_AAC_PROFILE,
                    MediaCodecInfo.CodecProfileLevel.AACObjectLC
                )
                prepareBuffers()
                codec.configure(audioFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
                encoding = false
                Log.i(tag, "prepared")
                return true
            } else {
                Log.e(tag, "Valid encoder not found")
                return false
            }
        } catch (e: Exception) {
            Log.e(tag, "Create AudioEncoder failed.", e)
            // An exception during codec creation or setup releases the codec and reports failure;
            // a missing encoder returns false without that release.
            releaseCodec(true)
            return false
        }
    }

    fun setStarted(started: Boolean) {
        this.started = started
        Log.i(tag, "started")
    }
}
