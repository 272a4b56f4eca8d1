/*
 * Supplies the game list by delegating directly to the user data source's getGames and returning
 * its result as is.
 */
package app.domain.games

import app.api.Result
import avatar.repository.UserDataSource
import com.cyderen.base.data.models.Game

class UserGameListProvider(
    private val userRepository: UserDataSource
): GameListProvider {
    override suspend fun getGames(): Result<List<Game>>? {
        return userRepository.getGames()
    }
}
