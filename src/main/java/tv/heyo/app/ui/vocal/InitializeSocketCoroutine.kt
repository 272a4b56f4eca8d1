package tv.heyo.app.ui.vocal

import android.Manifest
import android.content.pm.PackageManager
import android.util.Log
import android.view.View
import app.vocal.call.CallTimerTask
import app.vocal.call.MicrophonePermissionCoroutine
import tasks.DispatchRunnable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import audio.opus.OpusCodec

/**
 * Starts the audio side of the call, then switches the UI into the calling state
 */
internal suspend fun initializeSocket(activity: VocalCallActivity) {
    // Check for microphone permission
    if (activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
        // Without permission neither the codec nor recording starts, but the block below still
        // moves the UI into the calling state.
        withContext(Dispatchers.Main) {
            MicrophonePermissionCoroutine(activity).run()
        }
    } else {
        // Set up the Opus codec, then start microphone recording
        if (activity.highQuality) {
            try {
                activity.opusCodec = OpusCodec()
                Log.d("VocalCallActivity", "Opus codec initialized successfully")
            } catch (e: Exception) {
                // On failure opusCodec is not set here, recording still starts, and playback then
                // drops every high-quality chunk.
                Log.e("VocalCallActivity", "Error initializing Opus codec", e)
                activity.runOnUiThread(DispatchRunnable(13, activity, e))
            }
        }
        activity.startMicrophoneRecording()
    }
    withContext(Dispatchers.Main) {
        // Stop any playing ringtone
        activity.stopRingtone()
        // Update UI
        activity.binding.statusOverlay.visibility = View.INVISIBLE
        // Start call timer
        activity.callStartTime = System.currentTimeMillis()
        activity.mainHandler.post(CallTimerTask(activity))
    }
}
