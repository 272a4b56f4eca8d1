/*
 * Gson fills these two nullable fields from the status and order_id keys of a payment reply, and a
 * missing key leaves its field null.
 */
package tv.heyo.app.feature.payment.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class ServerResponsePayment(
  @field:JsonKey("status") val status: String?,
  @field:JsonKey("order_id") val orderId: String?
)
