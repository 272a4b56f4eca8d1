/*
 * Gson model carrying two MyPrize lists, prizes and unopened lootboxes, plus a lastId string, all
 * nullable.
 */
package tv.heyo.app.feature.leaderboard.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2
import tv.heyo.app.data.model.lootbox.MyPrize

@Keep
data class MyPrizesResponse(
    @b_2("prizes")
    val prizes: List<MyPrize>? = emptyList(),
    @b_2("unopenedLootboxes")
    val unopenedLootboxes: List<MyPrize>? = emptyList(),
    @b_2("lastId")
    val lastId: String? = ""
)
