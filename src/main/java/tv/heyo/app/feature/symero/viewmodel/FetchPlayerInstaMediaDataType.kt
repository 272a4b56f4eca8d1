package tv.heyo.app.feature.symero.viewmodel

import app.model.items.PlayerInstaMediaData
import com.google.gson.reflect.TypeToken

/**
 * Keeps List<PlayerInstaMediaData> as a runtime Type so Gson can rebuild the cached
 * "player_insta_media" list (SymeRoProfileActivity).
 */
internal class FetchPlayerInstaMediaDataType : TypeToken<List<PlayerInstaMediaData?>>()
