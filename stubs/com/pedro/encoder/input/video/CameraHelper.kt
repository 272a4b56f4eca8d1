// Stand-in for rtplibrary's camera helper (com.github.pedroSG94.rtmp-rtsp-stream-client-java, JitPack-only,
// not served here), not the library: the camera facing and the rotation the encoder takes from the display.
package com.pedro.encoder.input.video

import android.content.Context
import android.view.Surface
import android.view.WindowManager

object CameraHelper {
    enum class Facing { BACK, FRONT }

    /** The encoder rotation for the display's rotation: 90 or 270 in portrait, 0 or 180 in landscape. */
    @JvmStatic
    fun getCameraOrientation(context: Context): Int {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        @Suppress("DEPRECATION")
        return when (windowManager.defaultDisplay.rotation) {
            Surface.ROTATION_0 -> 90
            Surface.ROTATION_90 -> 0
            Surface.ROTATION_180 -> 270
            else -> 180
        }
    }
}
