/*
 * Gson model for one page of user notifications, with its page number, size and items.
 */
package com.cyderen.base.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class UserNotificationsResponse(
  @JsonKey("page") val page: Int,
  @JsonKey("size") val size: Int,
  @JsonKey("notifications") val notifications: List<NotificationItem>
)
