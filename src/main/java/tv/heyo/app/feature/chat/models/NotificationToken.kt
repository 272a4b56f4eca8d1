/*
 * Holds one notification token string, empty by default.
 */
package tv.heyo.app.feature.chat.models

import androidx.annotation.Keep

@Keep
data class NotificationToken(
    val token: String = ""
)
