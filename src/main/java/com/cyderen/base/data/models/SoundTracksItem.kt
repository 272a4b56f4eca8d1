/*
 * Describes one song entry parsed by Gson: nullable metadata plus two client-side fields, action
 * and selectedAudio, that have no JSON key. equals and hashCode use the same four fields. Items
 * that differ only in score, artist, album, title, picture or videos therefore compare equal and
 * hash alike.
 */
package com.cyderen.base.data.models

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class SoundTracksItem(
    @JsonKey(SongParams.KEY_SCORE)
    val score: Double? = null,
    @JsonKey(SongParams.KEY_ARTIST)
    val artist: String? = null,
    @JsonKey(SongParams.KEY_ALBUM)
    val album: String? = null,
    @JsonKey(SongParams.KEY_ID)
    val id: String? = null,
    @JsonKey(SongParams.KEY_TITLE)
    val title: String? = null,
    @JsonKey(SongParams.KEY_PICTURE)
    var picture: String? = null,
    @JsonKey(SongParams.KEY_VIDEOS)
    val videos: String? = null,
    @JsonKey(SongParams.KEY_SOUND_URI)
    var soundUri: String? = null,
    var action: String? = SongParams.ACTION_PAUSE,
    var selectedAudio: Boolean? = false
) {
    // Equality only considers id, sound URI and playback state
    override fun equals(other: Any?): Boolean {
        // as? yields null for a null or non-SoundTracksItem argument, and the elvis operator then
        // returns false.
        return (other as? SoundTracksItem)?.let { item ->
            (id == item.id) && (soundUri == item.soundUri) && (action == item.action) && (selectedAudio == item.selectedAudio)
        } ?: false
    }

    override fun hashCode(): Int {
        // Null fields count as 0, so an item whose four compared fields are all null hashes to 0.
        var result = id?.hashCode() ?: 0
        result = 31 * result + (soundUri?.hashCode() ?: 0)
        result = 31 * result + (action?.hashCode() ?: 0)
        result = 31 * result + (selectedAudio?.hashCode() ?: 0)
        return result
    }

    companion object {
        /**
         * Holds the JSON keys used by the annotations above. ACTION_PAUSE is the default value of
         * action.
         */
        object SongParams {
            const val ACTION_PAUSE = "action_pause"
            const val KEY_ID = "_id"
            const val KEY_TITLE = "title"
            const val KEY_PICTURE = "picture"
            const val KEY_VIDEOS = "videos"
            const val KEY_SOUND_URI = "soundUri"
            const val KEY_ARTIST = "artist"
            const val KEY_ALBUM = "album"
            const val KEY_SCORE = "score"
        }
    }
}
