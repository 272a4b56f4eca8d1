package notifications

import android.app.Notification
import android.content.Context
import android.widget.RemoteViews
import com.bumptech.glide.request.target.NotificationTarget
import glip.gg.R

/**
 * Puts the loaded group icon into the notification's icon view and posts the notification again
 * under the same id.
 */
class NotificationIconTarget(
    context: Context,
    views: RemoteViews,
    notification: Notification,
    notificationId: Int
) : NotificationTarget(context, R.id.notification_icon, views, notification, notificationId)
