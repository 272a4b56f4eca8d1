package app.media.util

/**
 * Process-wide mutable frame position and frame count, exposed to Java as static fields.
 */
object PlaybackState {
    @JvmField
    var frameIndex: Int = 0

    @JvmField
    var frameCount: Int = 0
}
