/*
 * Gson model holding ticker strings from the tickers key and a pollingInterval value.
 */
package tv.heyo.app.feature.leaderboard.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class PrizesTickerResponse(
    @b_2("tickers")
    val prizes: List<String>? = emptyList(),
    @b_2("pollingInterval")
    val pollingInterval: Long? = 0,
)
