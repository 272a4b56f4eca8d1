/*
 * Gson-mapped payload carrying a list of games and an optional balance string.
 */
package tv.heyo.app.feature.games.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class GamesResponse(
    @b_2("games") val games: List<Game>,
    @b_2("gcBalance") val gcBalance: String?
)
