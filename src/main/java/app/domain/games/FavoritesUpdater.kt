/*
 * Contract for a suspending favorites update by ids that returns a nullable Result.
 */
package app.domain.games

import app.api.Result

interface FavoritesUpdater {

    suspend fun updateFavorites(ids: Set<String>): Result<Boolean>?
}
