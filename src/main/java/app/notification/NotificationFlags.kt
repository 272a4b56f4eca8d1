package app.notification

import androidx.core.app.NotificationCompat

/**
 * Holds a notification's enabled, priority and muted settings; by default it is disabled, at
 * default priority and not muted.
 */
class NotificationFlags (
    val enabled: Boolean = false,
    val priority: Int = NotificationCompat.PRIORITY_DEFAULT,
    val muted: Boolean = false,
)
