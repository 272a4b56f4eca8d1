package tv.heyo.app.feature.payment.model

import androidx.annotation.Keep
import json.JsonKey

@Keep
data class ServerResponsePayment(
  @field:JsonKey("status") val status: String?,
  @field:JsonKey("order_id") val orderId: String?
)
