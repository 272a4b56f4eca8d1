package app.vocal.call

import android.Manifest

import tv.heyo.app.ui.vocal.VocalCallActivity

/**
 * Asks for the microphone permission while the microphone is being set up.
 */
class MicrophonePermissionCoroutine(val activity: VocalCallActivity) {
    fun run() {
        // The result arrives asynchronously, and request code 1001 must match the one checked in
        // the permission-result callback.
        activity.requestPermissions(
            arrayOf(Manifest.permission.RECORD_AUDIO),
            1001
        )
    }
}
