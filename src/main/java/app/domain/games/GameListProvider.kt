/*
 * Contract for suspending retrieval of the game list as a nullable Result.
 */
package app.domain.games

import app.api.Result
import com.cyderen.base.data.models.Game

interface GameListProvider {

    suspend fun getGames(): Result<List<Game>>?
}
