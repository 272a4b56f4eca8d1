/*
 * Serves playlists and sounds from SoundApi, switching each call to the io dispatcher so the
 * network work stays off the caller's thread. Each list request asks for the first page with up to
 * 100 items. A response whose data is missing throws IllegalStateException carrying the server's
 * message or a fixed fallback.
 */
package sound

import api2.SoundApi
import com.cyderen.base.data.models.SoundsItem
import config.AppConfigStore
import dispatchers.CoroutineDispatcherProvider
import kotlinx.coroutines.withContext
import tv.heyo.app.ui.editor.music.data.Playlist

/** The music library over the sound API; a failed answer (no data) throws. */
class SoundRepository(
    private val soundApi: SoundApi,
    private val dispatchers: CoroutineDispatcherProvider
) : AppConfigStore {

    override suspend fun getPlaylists(category: String): List<Playlist> = withContext(dispatchers.io) {
        val response = soundApi.getPlaylists(category, FIRST_PAGE, PAGE_SIZE)
        response.data?.playlists ?: throw IllegalStateException(response.message ?: "no playlists")
    }

    override suspend fun getSounds(): List<SoundsItem> = withContext(dispatchers.io) {
        val response = soundApi.getTrendingSounds("", FIRST_PAGE, PAGE_SIZE)
        response.data?.sounds ?: throw IllegalStateException(response.message ?: "no sounds")
    }

    override suspend fun getSongsByIds(ids: List<String>): List<SoundsItem> = withContext(dispatchers.io) {
        // An empty id list returns at once without a request. Otherwise the ids are sent
        // comma-joined, so ["a", "b"] becomes "a,b".
        if (ids.isEmpty()) return@withContext emptyList()
        val response = soundApi.getSoundsByIds(ids.joinToString(","))
        response.data?.sounds ?: throw IllegalStateException(response.message ?: "no sounds")
    }

    private companion object {
        /**
         * Only page 1 is ever requested, so nothing past the first PAGE_SIZE items is fetched.
         */
        const val FIRST_PAGE = 1
        const val PAGE_SIZE = 100
    }
}
