/*
 * Holds the shared setup for a camera stream: from an OpenGL view it builds the GL interface,
 * encoder core, frame source and sender, and it tracks preview, streaming and recording flags next
 * to a StateHolder status. Encoded packets go to the sender's queue, while parameter sets are
 * spread to the observers and senders of the PacketSink this instance is cast to. replaceView and
 * stopPreview read the flags and status to choose between a light change and a full teardown and
 * rebuild of the GL pipeline, and setVideoBitrate pushes a new bitrate to a running codec.
 */
package stream.camera

import android.content.Context
import android.graphics.Point
import android.media.MediaCodec
import android.os.Bundle
import android.util.Log
import app.stream.audio.AudioEncoder
import audio.BaseEncoder
import com.pedro.rtplibrary.view.OpenGlView
import encoder.EncoderCallbacks
import encoder.EncoderCore
import gl.GlInterface
import java.nio.ByteBuffer
import packet.Packet
import sink.PacketSink
import source.EncoderListener
import source.EncoderMode
import source.FrameSource
import source.FrameSourceResult
import state.ListenerSet
import state.StateHolder
import status.StreamStatus

abstract class Camera2Base(
        openGlView: OpenGlView,
) : BaseEncoder, EncoderCallbacks, EncoderListener {

    val context: Context
    var glInterface: GlInterface
    var encoder: EncoderCore
    var videoEncoder: FrameSource
    var videoSender: AudioEncoder
    var videoWidth = 0
    var videoHeight = 0
    val listeners = ListenerSet()

    var glView: com.pedro.rtplibrary.view.GlInterface? = null
    /**
     * These flags are plain fields; replaceView and stopPreview read them together with
     * stateHolder.state to pick their path.
     */
    var previewing: Boolean = false
    var audioEnabled: Boolean = false
    var streaming: Boolean = false
    var recordingOn: Boolean = false

    var stateHolder: StateHolder

    init {
        // context must be set before GlInterface is built from it on the next lines.
        this.context = openGlView.context
        glView = openGlView
        openGlView.init()
        glInterface = GlInterface(context)

        encoder = EncoderCore(this)

        // With mode set to ASYNC, the ASYNC branch runs: a FrameSource bound to this, plus a
        // sender whose fixedTiming is cleared if it has not started.
        val mode = EncoderMode.ASYNC

        when (mode) {
            // SYNC gives the sender a FrameSourceResult as its frame source; the cast holds
            // because videoEncoder was just set to one.
            EncoderMode.SYNC -> {
                videoEncoder = FrameSourceResult()
                videoSender = AudioEncoder(this)
                videoSender.frameSource = videoEncoder as FrameSourceResult
                if (!videoSender.started) {
                    videoSender.fixedTiming = false
                }
            }
            EncoderMode.ASYNC -> {
                videoEncoder = FrameSource(this)
                videoSender = AudioEncoder(this)
                if (!videoSender.started) {
                    videoSender.fixedTiming = false
                }
            }
            // BUFFER differs from ASYNC only in setting fixedTiming to true before the sender
            // starts.
            EncoderMode.BUFFER -> {
                videoEncoder = FrameSource(this)
                videoSender = AudioEncoder(this)
                if (!videoSender.started) {
                    videoSender.fixedTiming = true
                }
            }
        }
        stateHolder = StateHolder()
    }

    /**
     * Each recipient gets its own duplicate, so reading one moves no position or limit seen by
     * another recipient or the caller; duplicates share content, not indices.
     */
    fun sendFrame(sps: ByteBuffer, pps: ByteBuffer, extra: ByteBuffer?) {
        val spsCopy = sps.duplicate()
        val ppsCopy = pps.duplicate()
        val extraCopy = extra?.duplicate()
        // Concrete instances are expected to be PacketSink subclasses
        val sink = this as PacketSink
        // Observers receive only the SPS and PPS pair, while the parameter-set senders below also
        // get the extra buffer, which is null when none was given.
        sink.observers.forEach { observer ->
            val s = spsCopy.duplicate()
            val p = ppsCopy.duplicate()
            val e = extraCopy?.duplicate()
            observer.onSpsPps(s, p)
        }
        sink.paramSets.forEach { sender ->
            sender.sendSpsPps(
                spsCopy.duplicate(),
                ppsCopy.duplicate(),
                extraCopy?.duplicate()
            )
        }
    }

    /**
     * Packets are not written here; they are handed to videoSender's queue.
     */
    final override fun sendPacket(packet: Packet) {
        videoSender.queuePacket(packet)
    }

    /**
     * Does nothing when no view is set. When idle (not previewing, not streaming, status not
     * STARTED, RECORDING, RESUMED or PAUSED) the new view is only installed and initialised;
     * otherwise GL is closed, the old view is stopped, and the new view gets the old encoder size,
     * a shifted rotation and, where active, the encoder surface before GL is prepared on it and
     * reopened.
     */
    fun replaceView(view: com.pedro.rtplibrary.view.GlInterface) {
        val oldView = glView
        if (oldView != null) {
            if (
                    !previewing &&
                    stateHolder.state != StreamStatus.STARTED &&
                    stateHolder.state != StreamStatus.RECORDING &&
                    stateHolder.state != StreamStatus.RESUMED &&
                    stateHolder.state != StreamStatus.PAUSED &&
                    !streaming
            ) {
                glView = view
                view.init()
                return
            }
            // The size is read before the old view stops so the new view can reuse it.
            val size: Point = oldView.encoderSize
            glInterface.close(true)
            oldView.removeMediaCodecSurface()
            oldView.stop()

            glView = view
            view.init()
            view.setEncoderSize(size.x, size.y)

            // Rotation steps back 90 degrees and wraps 0 to 270: 180 gives 90, 90 gives 0, 0 gives
            // 270.
            var rotation: Int = encoder.rotation
            rotation =
                if (rotation == 0) 270
                else rotation - 90
            view.setRotation(rotation)
            view.start()

            // The encoder surface is attached when previewing, or when not previewing but the
            // status is one of the four active values.
            if (
                !previewing &&
                (stateHolder.state == StreamStatus.STARTED ||
                        stateHolder.state == StreamStatus.RECORDING  ||
                        stateHolder.state == StreamStatus.RESUMED ||
                        stateHolder.state == StreamStatus.PAUSED)
                ) {
                view.a(encoder.surface)
            }
            else if (previewing) {
                view.a(encoder.surface)
            }
            // GL is prepared on the new view's texture with the encoder's preview width, height
            // and rotation, and only then opened.
            glInterface.prepare(
                view.surfaceTexture,
                encoder.previewWidth,
                encoder.previewHeight,
                encoder.previewRotation,
            )
            glInterface.open()
        }
    }

    /**
     * Applies only while the encoder runs, and otherwise does nothing; the value is stored before
     * the codec call, so it stays stored even when setParameters throws IllegalStateException,
     * which is logged rather than rethrown.
     */
    fun setVideoBitrate(bitrate: Int) {
        if (encoder.running) {
            encoder.videoBitrate = bitrate
            val bundle = Bundle()
            bundle.putInt(MediaCodec.PARAMETER_KEY_VIDEO_BITRATE, bitrate)
            try {
                encoder.codec.setParameters(bundle)
            } catch (e: IllegalStateException) {
                Log.e(encoder.tag, "encoder need be running", e)
            }
        }
    }

    /**
     * Teardown needs every condition at once: not previewing, status outside the four active
     * values, streaming true and recording off; it stops the view, closes GL, clears streaming and
     * zeroes the video size. Any other combination only logs.
     */
    fun stopPreview() {
        if (!previewing &&
                stateHolder.state != StreamStatus.STARTED &&
                stateHolder.state != StreamStatus.RECORDING &&
                stateHolder.state != StreamStatus.RESUMED &&
                stateHolder.state != StreamStatus.PAUSED &&
                streaming &&
                !recordingOn
        ) {
            glView?.stop()
            glInterface.close(true)
            streaming = false
            videoWidth = 0
            videoHeight = 0
        }
       else {
            Log.e("Camera2Base", "Streaming or preview stopped, ignored")
        }
    }
}
