/*
 * Holds one loot box claim record mapped from JSON by Gson; unlike the other lootbox models, it
 * has no defaults, no nullable fields and no Parcelable support.
 */
package tv.heyo.app.data.model.lootbox

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class LootboxClaim(
    @JsonKey("userId")
    val userId: String,
    @JsonKey("type")
    val type: String,
    @JsonKey("value")
    val value: String,
    @JsonKey("currency")
    val currency: String,
    @JsonKey("lootBoxId")
    val lootBoxId: String,
    @JsonKey("createdAt")
    val createdAt: String
)
