package config

import com.cyderen.base.data.models.SoundsItem
import tv.heyo.app.ui.editor.music.data.Playlist

/** The music library the editor and the montage maker pick sounds from. */
interface AppConfigStore {
    /** Playlists of a category ("" for all). */
    suspend fun getPlaylists(category: String): List<Playlist>

    /** The trending sounds. */
    suspend fun getSounds(): List<SoundsItem>

    /** The sounds with these ids. */
    suspend fun getSongsByIds(ids: List<String>): List<SoundsItem>
}
