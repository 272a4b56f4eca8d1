/*
 * Gson-mapped playlist record, where the SerializedName annotations bind JSON keys such as
 * song_ids and _id to properties, and @Keep protects the class from shrinking.
 */
package tv.heyo.app.ui.editor.music.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class Playlist(
    @JsonKey("song_ids") val songIds: List<String>,
    @JsonKey("active") val active: Boolean,
    @JsonKey("category") val category: String,
    @JsonKey("_id") val id: String,
    @JsonKey("name") val name: String,
    @JsonKey("picture") val thumbnailUrl: String,
    @JsonKey("creator") val creator: String?
)
