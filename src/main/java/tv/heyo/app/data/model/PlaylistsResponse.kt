/*
 * One page of playlists as Gson parses it, with the page and size integers from the same JSON.
 */
package tv.heyo.app.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import tv.heyo.app.ui.editor.music.data.Playlist

@Keep
data class PlaylistsResponse(
    @SerializedName("playlists") val playlists: List<Playlist>,
    @SerializedName("page") val page: Int,
    @SerializedName("size") val size: Int
)
