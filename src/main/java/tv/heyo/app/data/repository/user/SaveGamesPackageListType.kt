/*
 * Gson TypeToken capturing MasterResponse<GamesPackageListResponse>, keeping its nested generic
 * parameter at runtime.
 */
package tv.heyo.app.data.repository.user

import com.google.gson.reflect.TypeToken
import com.cyderen.base.data.models.MasterResponse
import com.cyderen.base.data.models.game.GamesPackageListResponse

private class SaveGamesPackageListType : TypeToken<MasterResponse<GamesPackageListResponse>>()
