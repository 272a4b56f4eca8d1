/*
 * Gson fills these nullable fields from JSON, and the property taxationId reads the key txn_id.
 */
package tv.heyo.app.feature.payment.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Keep stops code shrinking from renaming or removing these fields, which Gson reaches by
 * reflection.
 */
@Keep
data class Taxation(
  @field:JsonKey("txn_id") val taxationId: String?,
  @field:JsonKey("txnToken") val txnToken: String?,
  @field:JsonKey("userId") val userId: String?,
  @field:JsonKey("phone") val phone: String?,
  @field:JsonKey("email") val email: String?,
  @field:JsonKey("source") val source: String?,
)
