/*
 * Saves game preferences to the server, then caches the set locally; a failure at either step
 * returns an error Result.
 */
package tv.heyo.app.data.repository.user

import com.cyderen.base.data.models.GamePreferenceRequest
import app.prefs.PrefStore
import app.api.Result

suspend fun updateGames(set: Set<String>, repository: UserRepositoryImpl): Result<Boolean> {
    try {
        repository.userService.updateGamePreferences(GamePreferenceRequest(set.toList()))
    } catch (ex: Exception) {
        ex.printStackTrace()
        return Result.Error("")
    }
    // Reached only after the server accepted the list, so a failed request leaves the cache
    // unchanged.
    try {
        PrefStore.putValue(set, "game_prefs")
        return Result.Success(true)
    } catch (ex: Exception) {
        ex.printStackTrace()
        return Result.Error("")
    }
}
