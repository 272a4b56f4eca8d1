/*
 * Gson parses this into nextLootIn, two Lootbox lists and a banner string, where JSON key
 * bannerUri fills property bannerImage.
 */
package tv.heyo.app.data.model.lootbox

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AvailableLootsResponse(
    @SerializedName("nextLootIn") val nextLootIn: Int,
    @SerializedName("bannerUri") val bannerImage: String,
    @SerializedName("loots") val loots: List<Lootbox>,
    @SerializedName("possibleLoots") val possibleLoots: List<Lootbox>,
)
