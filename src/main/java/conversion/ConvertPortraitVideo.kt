/*
 * Builds an FFmpeg command for one video and starts it asynchronously; invoke returns once the
 * session is handed over, and FFmpeg's callbacks do the rest. A missing source path ends at once
 * with the conversion error. The statistics callback turns elapsed time into a percentage for the
 * notification. The complete callback sorts the outcome into success, cancel or error, and on
 * success or cancel clears the registration and stops the service when no conversion is left.
 */
package conversion

import analytics.AnalyticsManager
import android.app.NotificationManager
import android.content.Context
import com.arthenica.ffmpegkit.FFmpegKitConfig
import com.arthenica.ffmpegkit.FFmpegSession
import com.arthenica.ffmpegkit.FFmpegSessionCompleteCallback
import com.arthenica.ffmpegkit.ReturnCode
import com.arthenica.ffmpegkit.StatisticsCallback
import events.EventBus
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import tv.heyo.app.feature.CreatePortraitVideoService

/**
 * The conversion job CreatePortraitVideoService launches: renders the video into a 1080x1920 portrait
 * frame ("black" pads it, "blur" fills the frame with a blurred copy), updates the progress
 * notification, registers the session so the cancel action can stop it, and posts event 23 with the
 * result (true once destinationPath holds the converted video).
 */
class ConvertPortraitVideo(
    private val videoPath: String?,
    private val videoId: String,
    private val service: CreatePortraitVideoService,
    private val destinationPath: String,
    private val convertType: String,
    private val notificationId: Int,
    private val startTime: Long,
    private val duration: Long,
    private val props: MutableMap<String, Any>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val input = videoPath
        if (input == null) {
            CreatePortraitVideoService.showConversionError(service, videoId, notificationId)
            return
        }
        // Blur scales a copy to cover the frame, crops it to 1080x1920, blurs it, and centres the
        // fitted video on top; black fits the video and pads the rest. A 1920x1080 clip fits at
        // about 1080x608, with about 656 rows above and below.
        val filter = if (convertType == "blur") {
            "[0:v]scale=1080:1920:force_original_aspect_ratio=increase,crop=1080:1920,boxblur=20:5[bg];" +
                "[0:v]scale=1080:1920:force_original_aspect_ratio=decrease[fg];[bg][fg]overlay=(W-w)/2:(H-h)/2"
        } else {
            "[0:v]scale=1080:1920:force_original_aspect_ratio=decrease,pad=1080:1920:(ow-iw)/2:(oh-ih)/2:black"
        }
        // A content URI cannot be opened by path, so FFmpeg gets it through a SAF read parameter.
        val source = if (input.startsWith("content://")) {
            FFmpegKitConfig.getSafParameterForRead(service, android.net.Uri.parse(input))
        } else input
        // -y overwrites an existing destination file, and -c:a copy keeps the audio stream without
        // re-encoding it.
        val arguments = arrayOf("-y", "-i", source, "-filter_complex", filter, "-c:a", "copy", destinationPath)
        var lastProgress = 0
        val statistics = StatisticsCallback { stats ->
            if (duration > 0) {
                // stats.time and duration must share a unit: 4500 of 9000 gives 50. The clamp to
                // 1..99 keeps the bar from reading done before completion.
                val progress = (stats.time * 100 / duration).toInt().coerceIn(1, 99)
                // A notification goes out only when the percentage moves, so there are at most 99
                // updates.
                if (progress != lastProgress) {
                    lastProgress = progress
                    service.showProgressNotification(notificationId, progress, videoId, startTime)
                }
            }
        }
        val complete = FFmpegSessionCompleteCallback { session ->
            val code = session.returnCode
            when {
                ReturnCode.isSuccess(code) -> {
                    CreatePortraitVideoService.registerTask(videoId, false, null)
                    (service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(notificationId)
                    // The time since startTime goes into the analytics properties.
                    props["glip_convert_time"] = System.currentTimeMillis() - startTime
                    AnalyticsManager.logEventWithCategory("glip_convert_portrait_success", "gallery", props)
                    EventBus.post(23, true)
                    // The service stops only once no conversion is listed as active.
                    if (CreatePortraitVideoService.activeConversions.isEmpty()) service.stopSelf()
                }
                ReturnCode.isCancel(code) -> {
                    CreatePortraitVideoService.registerTask(videoId, false, null)
                    (service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(notificationId)
                    // A cancel posts false and logs no analytics event.
                    EventBus.post(23, false)
                    if (CreatePortraitVideoService.activeConversions.isEmpty()) service.stopSelf()
                }
                else -> CreatePortraitVideoService.showConversionError(service, videoId, notificationId)
            }
        }
        val session = FFmpegSession(arguments, complete, null, statistics)
        // Registered before execution starts, so the cancel action can find the session for its
        // whole run.
        CreatePortraitVideoService.registerTask(videoId, true, session)
        FFmpegKitConfig.asyncFFmpegExecute(session)
    }
}
