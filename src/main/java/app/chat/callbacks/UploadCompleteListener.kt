/*
 * Completes one media upload for the upload service when its task finishes. It records the group
 * message, posts a notification only on success, stops the service once no group uploads remain,
 * and posts event 10 with the message on success. The notification id is fixed at construction and
 * links the success notification to the cancel done on failure.
 */
package app.chat.callbacks

import android.app.PendingIntent
import android.content.Intent
import android.media.RingtoneManager
import androidx.core.app.NotificationCompat
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import events.EventBus
import glip.gg.R
import tv.heyo.app.feature.chat.UploadMediaService
import tv.heyo.app.feature.chat.models.Message
import tv.heyo.app.glip.GlipHomeActivity

class UploadCompleteListener(
    private val service: UploadMediaService,
    private val message: Message,
    private val notificationId: Int
) : OnCompleteListener<Void> {
    /**
     * Runs when the task completes, whether it succeeded or failed; the success notification and
     * sent event are posted only when the task succeeded.
     */
    override fun onComplete(task: Task<Void>) {
        UploadMediaService.run {
            // Runs for every completion, success or failure, before the stop check.
            trackGroupMessage(message, false)
            val pendingIntent = service.let {
                val notificationIntent = Intent(it, GlipHomeActivity::class.java)
                // FLAG_ONE_SHOT lets the tap intent fire once; FLAG_IMMUTABLE stops the receiver
                // from altering it.
                PendingIntent.getActivity(it, 0, notificationIntent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)
            }
            val defaultSoundUri = RingtoneManager.getDefaultUri(
                RingtoneManager.TYPE_NOTIFICATION
            )
            // Skipped when the manager is null or the task failed.
            service.notificationManager?.takeIf { task.isSuccessful }?.let {
                val mChannelId = "upload_media"
                val notification = NotificationCompat.Builder(service, mChannelId)
                    .setSmallIcon(R.drawable.ic_glip_icon_small)
                    .setContentTitle("Glip")
                    .setContentText(service.getString(R.string.uplaod_done_success_sent))
                    .setSound(defaultSoundUri)
                    .setChannelId(mChannelId)
                    .setContentIntent(pendingIntent).build()
                service.notificationManager!!.notify(notificationId, notification)
            }
            // Stopping depends only on uploadsByGroup being empty, not on whether this task
            // succeeded.
            if (uploadsByGroup.isEmpty()) service.stopSelf()
            // On failure the id is cancelled, which removes any notification posted under it.
            if (!task.isSuccessful) service.notificationManager!!.cancel(notificationId)
            if (task.isSuccessful) EventBus.post(10, message)
        }
    }
}
