/*
 * Gson parses this into a list of LootboxClaim records plus two string-keyed maps, one of Lootbox
 * objects and one of UserCompact profiles.
 */
package tv.heyo.app.data.model.lootbox

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.cyderen.base.data.models.leaderboard.UserCompact

@Keep
data class ClaimedLootsResponse(
    @SerializedName("claimed") val claimed: List<LootboxClaim>,
    @SerializedName("loots") val loots: Map<String, Lootbox>,
    @SerializedName("profiles") val profiles: Map<String, UserCompact>
)
