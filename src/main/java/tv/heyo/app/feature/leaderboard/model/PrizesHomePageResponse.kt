/*
 * Gson model for the prizes home page; fillLoots must run after parsing to attach prize objects to
 * each lootbox.
 */
package tv.heyo.app.feature.leaderboard.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2
import tv.heyo.app.data.model.lootbox.LootBoxPrize
import tv.heyo.app.data.model.lootbox.Lootbox

@Keep
data class PrizesHomePageResponse(
    @b_2("myPrizes")
    val myPrizes: Long?,
    @b_2("balance")
    val balance: Long?,
    @b_2("banner")
    val banner: String? = "",
    @b_2("lootboxes")
    val lootboxes: List<Lootbox>? = emptyList(),
    @b_2("loots")
    val loots: HashMap<String, LootBoxPrize>? = hashMapOf(),
    @b_2("earnDeeplink")
    val earnDeeplink: String? = ""
) {

    // Resolves each lootbox's loot ids into prize objects from the loots map
    fun fillLoots() {
        lootboxes?.forEach {
            // A null loots map or a missing key throws NullPointerException through !!. A lootbox
            // with null loots gets null lootPrizes.
            it.lootPrizes = it.loots?.map { type -> loots?.get(type)!! }
        }
    }
}
