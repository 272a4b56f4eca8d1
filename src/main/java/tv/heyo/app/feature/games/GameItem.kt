/*
 * Pairs a game with the card layout that its list row is drawn with.
 */
package tv.heyo.app.feature.games

import androidx.annotation.Keep
import games.CardLayoutType
import tv.heyo.app.feature.games.model.Game

@Keep
data class GameItem(val game: Game, val viewType: CardLayoutType)
