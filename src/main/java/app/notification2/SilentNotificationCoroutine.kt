/*
 * Posts a notification counting the unwatched glips in a page read from the gallery database;
 * tapping it opens GlipHomeActivity with from_notification set.
 */
package app.notification2

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.cyderen.base.data.source.local.GalleryDatabase
import glip.gg.R
import tv.heyo.app.glip.GlipHomeActivity

class SilentNotificationCoroutine(private val context: Context) {

    suspend fun run() {
        val glipList = GalleryDatabase.GalleryDatabaseProvider.getInstance(context)
            .glipDao().getGlipsPage(20)
        val s = context.getString(R.string.new_glip_saved_watch)

        var newGlips = StringBuilder()
        newGlips.append(s)
        // Only the returned page is counted; for example, 3 unwatched entries make the text the
        // saved-watch string followed by "3 new Glips".
        newGlips.append(glipList.filter { !it.watched }.size)
        newGlips.append(" new Glips")
        val builder = NotificationCompat.Builder(context, "default_channel")
            .setStyle(
                NotificationCompat.BigTextStyle()
                    .bigText(s)
            )
            .setContentText(newGlips.toString())
            .setContentTitle(s)
            .setSmallIcon(R.drawable.ic_glip_icon_small)

        val resultIntent = Intent(context, GlipHomeActivity::class.java)
        resultIntent.putExtra("from_notification", true)
        // NEW_TASK lets the activity start from a context that need not be an activity.
        resultIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // A fixed request code matches any earlier PendingIntent for this intent, and
        // FLAG_IMMUTABLE stops other apps from altering it.
        val resultPendingIntent = PendingIntent.getActivity(
            context,
            185257,
            resultIntent,
            PendingIntent.FLAG_IMMUTABLE
        )
        builder.setContentIntent(resultPendingIntent)
        // Reusing id 185257 on every run replaces the previous notification instead of adding
        // another.
        with(NotificationManagerCompat.from(context)) {
            // notificationId is a unique int for each notification that you must define
            notify(185257, builder.build())
        }
    }

}
