/*
 * Passes the ids straight to the user data source's removeVideos and returns its result unchanged.
 */
package app.domain.games

import app.api.Result
import avatar.repository.UserDataSource

class FavoritesUpdaterImpl(
    private val userRepository: UserDataSource
): FavoritesUpdater {
    override suspend fun updateFavorites(ids: Set<String>): Result<Boolean>? {
        return userRepository.removeVideos(ids)
    }
}
