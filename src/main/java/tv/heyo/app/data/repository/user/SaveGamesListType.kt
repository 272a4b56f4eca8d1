/*
 * Gson TypeToken capturing MasterResponse<GamesListResponse>, keeping its generic parameter at
 * runtime.
 */
package tv.heyo.app.data.repository.user

import com.google.gson.reflect.TypeToken
import com.cyderen.base.data.models.MasterResponse
import com.cyderen.base.data.models.game.GamesListResponse

private class SaveGamesListType : TypeToken<MasterResponse<GamesListResponse>>()
