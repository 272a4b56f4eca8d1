/*
 * Runs as a suspend block that publishes the rendered video at path under a generated name and
 * stores it as a clip glip. If publishFile returns null, nothing else happens. Otherwise, after
 * switching to the main dispatcher, it hides the save control, posts event 18 and shows a toast.
 * It then cancels the notification whose id is the glip id's hash and resets outputFile and
 * hasStarted.
 */
package tv.heyo.app.feature.chat

import android.app.NotificationManager
import android.content.Context
import android.net.Uri
import events.EventBus
import glip.gg.R
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.media4.publishFile
import app.media3.buildClipGlip
import app.media3.hide
import app.media3.showShortToast

class SaveVideoCoroutine(
    private val activity: CreatePortraitVideoActivity,
    private val path: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The name joins the glip id with the current time in hex, so glip id abc at 255 ms gives
        // portrait-abc-ff, and repeated saves get different names.
        val filename =
            "portrait-${activity.args!!.glipId}-${java.lang.Long.toHexString(System.currentTimeMillis())}"
        val uri: Uri? = publishFile(activity, File(path), filename)
        if (uri != null) {
            val imageUri = uri.toString()
            val imageUrl: String = "glip_${System.currentTimeMillis()}"
            val clip = buildClipGlip(activity, imageUri, imageUrl, null)
            // The clip insert runs on the caller's dispatcher, before the switch to Main.
            activity.clipLazy.value.insertGlip(clip)
            withContext(Dispatchers.Main) {
                activity.binding.save.hide()
                EventBus.post(18)
                activity.showShortToast(activity.getString(R.string.video_saved_movies_folder))
                val notificationManger =
                    activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // Only a notification that was posted with this same hashCode id is cancelled.
                notificationManger.cancel(activity.args!!.glipId.hashCode())
                activity.outputFile = File(path)
                activity.hasStarted = false
            }
        }
    }
}
