// Stand-in for rtplibrary's GL preview views (com.github.pedroSG94.rtmp-rtsp-stream-client-java, JitPack-only,
// not served here), not the library: a camera/streaming device surface, so a plain stand-in. The views keep the
// encoder size and the encoder surface they are given and draw nothing of their own.
package com.pedro.rtplibrary.view

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.Surface
import android.view.SurfaceView
import com.pedro.encoder.input.gl.render.filters.BaseFilterRender

interface GlInterface {
    fun init()
    fun setEncoderSize(width: Int, height: Int)
    val encoderSize: Point
    fun addMediaCodecSurface(surface: Surface)
    fun removeMediaCodecSurface()
    fun start()
    fun stop()
    fun setFilter(filterReader: BaseFilterRender)
    fun muteVideo()
    fun unMuteVideo()
    fun isVideoMuted(): Boolean
}

/** The state every stand-in GL view keeps. */
internal class GlState : GlInterface {
    private val size = Point()
    var surface: Surface? = null
        private set
    var running = false
        private set

    override fun init() {}
    override fun setEncoderSize(width: Int, height: Int) = size.set(width, height)
    override val encoderSize: Point get() = Point(size)
    override fun addMediaCodecSurface(surface: Surface) { this.surface = surface }
    override fun removeMediaCodecSurface() { surface = null }
    override fun start() { running = true }
    override fun stop() { running = false; surface = null }

    /** The filter drawn over the frames; the stand-in keeps it and draws nothing. */
    var filter: BaseFilterRender? = null
        private set
    private var videoMuted = false
    override fun setFilter(filterReader: BaseFilterRender) { filter = filterReader }
    override fun muteVideo() { videoMuted = true }
    override fun unMuteVideo() { videoMuted = false }
    override fun isVideoMuted() = videoMuted
}

open class OpenGlView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : SurfaceView(context, attrs), GlInterface by GlState() {
    var isKeepAspectRatio = false
        private set

    fun setKeepAspectRatio(keepAspectRatio: Boolean) {
        isKeepAspectRatio = keepAspectRatio
    }
}

/**
 * Renders off screen, for when the preview surface is gone while streaming goes on. The stand-in draws no
 * overlay: its input [surface] is the encoder surface it was given, so frames pass straight through.
 */
class OffScreenGlThread private constructor(val context: Context, private val state: GlState) : GlInterface by state {
    constructor(context: Context) : this(context, GlState())

    var fps = 30
        private set

    val surface: Surface? get() = state.surface

    fun setFps(fps: Int) { this.fps = fps }
}
