/*
 * Gson model for a purchase reply carrying a balance and a purchased flag. Both are nullable, so a
 * null flag must be handled apart from false.
 */
package tv.heyo.app.glip.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GcPurchaseResponse(
    @SerializedName("gcBalance") val gcBalance: Long? = 0L,
    @SerializedName("purchased") val purchased: Boolean? = false
)
