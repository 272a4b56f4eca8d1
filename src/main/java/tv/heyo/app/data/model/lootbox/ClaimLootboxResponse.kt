/*
 * Claim result Gson parses into one LootboxClaim plus string-keyed Lootbox objects.
 */
package tv.heyo.app.data.model.lootbox

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ClaimLootboxResponse (
    @SerializedName("claimed") val claimed: LootboxClaim,
    @SerializedName("loots") val loots: Map<String, Lootbox>
)
