/*
 * Gson TypeToken capturing a nullable Map<String, Game> for runtime type lookup.
 */
package tv.heyo.app.data.repository.user

import com.google.gson.reflect.TypeToken
import com.cyderen.base.data.models.Game

private class GameIdMapType : TypeToken<Map<String, Game>?>()
