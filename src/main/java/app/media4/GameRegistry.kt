/*
 * Process-wide lookup of games by id, filled by assigning a whole new map.
 */
package app.media4

import com.cyderen.base.data.models.Game

object GameRegistry {
    // Initialize with empty map
    var gameList: Map<String, Game> = mapOf()

    fun getGameCover(gameId: String): String {
        // An unknown id or a missing cover both give an empty string.
        return gameList[gameId]?.getGameCover()?:""
    }

    fun getGameTitle(gameId: String): String? {
        return gameList[gameId]?.title
    }

    fun getAllGames(): ArrayList<Game> {
        return ArrayList(gameList.values)
    }
}
