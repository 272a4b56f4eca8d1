/*
 * Keeps streaming settings in shared companion fields and starts a stream by passing them to the
 * floating bubble foreground service. Callers must set recordingIntent, resultCode,
 * streamProviders and source before calling startStreaming. Their values at that moment are copied
 * into the service intent.
 */
package app.callbacks4

import android.app.Activity
import android.content.Intent
import androidx.core.content.ContextCompat
import events.EventBus
import app.media3.showShortToast
import glip.gg.R
import tv.heyo.app.creator.creator.FloatingBubbleService

class StreamLauncher {

    companion object{
        var instance : StreamLauncher? = null
        var recordingIntent : Intent? = null
        /**
         * Stays 0 until a caller assigns it, and is forwarded to the service unchanged.
         */
        var resultCode : Int = 0
        var streamProviders: ArrayList<String> = ArrayList()
        var source: String? = null

        fun startStreaming(activity: Activity) {
            EventBus.post(13, "")

            val startStreamingIntent = Intent(activity, FloatingBubbleService::class.java).apply {
                action = "com.ggtv.creator.floatingbubbleservice.start_streaming"
                putExtra("RECORDER_INTENT_DATA", recordingIntent)
                putExtra("source", source)
                putStringArrayListExtra("stream_providers", streamProviders)
                putExtra("RECORDER_INTENT_RESULT_CODE", resultCode)
            }
            ContextCompat.startForegroundService(activity, startStreamingIntent)
            // The toast appears right after the service start is requested and does not wait for
            // the stream to begin.
            activity.applicationContext.showShortToast(activity.getString(R.string.stream_started))
        }

    }
}
