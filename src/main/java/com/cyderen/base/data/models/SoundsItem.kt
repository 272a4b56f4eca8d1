/*
 * Describes one sound entry parsed by Gson: nullable fields from JSON plus client-side action and
 * progress fields that have no JSON key. Equality and hashing depend only on id, soundUri and
 * action. Updating progress or any metadata field therefore leaves two items equal.
 */
package com.cyderen.base.data.models

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class SoundsItem(
    @JsonKey(SoundParams.KEY_PREVIEW_URI)
    var previewUri: String? = null,
    @JsonKey(SoundParams.KEY_SOUND_URI)
    var soundUri: String? = null,
    @JsonKey(SoundParams.KEY_ARTIST)
    val artist: String? = null,
    @JsonKey(SoundParams.KEY_ALBUM)
    val album: String? = null,
    @JsonKey(SoundParams.KEY_ACTIVE)
    val active: Boolean? = null,
    @JsonKey(SoundParams.KEY_VIDEOS)
    val videos: Int? = null,
    @JsonKey(SoundParams.KEY_TITLE)
    val title: String? = null,
    @JsonKey(SoundParams.KEY_PICTURE)
    var picture: String? = null,
    @JsonKey(SoundParams.KEY_TAGS)
    val tags: List<String>? = null,
    @JsonKey(SoundParams.KEY_CREATED_AT)
    val createdAt: String? = null,
    @JsonKey(SoundParams.KEY_V)
    val V: Int? = null,
    @JsonKey(SoundParams.KEY_ID)
    val id: String? = null,
    @JsonKey(SoundParams.KEY_CATEGORY)
    val category: String? = null,
    @JsonKey(SoundParams.KEY_SOURCEREF)
    val sourceRef: String? = null,
    @JsonKey(SoundParams.KEY_UPDATED_AT)
    val updatedAt: String? = null,
    var action: String? = SoundParams.ACTION_PAUSE,
    var progress: Int = 0
) {
    // Equality only considers id, sound URI and playback state
    override fun equals(other: Any?): Boolean {
        // as? turns a null or non-SoundsItem argument into null, so the result is false.
        return (other as? SoundsItem)?.let {
            (id == it.id) && (soundUri == it.soundUri) && (action == it.action)
        } ?: false
    }

    /**
     * List.hashCode combines the three fields with factor 31 and counts null as 0, matching the
     * fields that equals compares. progress is left out of both.
     */
    override fun hashCode(): Int = listOf(id, soundUri, action).hashCode()

    companion object {
       // Each key must match the incoming JSON name exactly, because Gson maps every annotated
       // property by this string.
       object SoundParams {
            const val ACTION_PAUSE = "action_pause"
            const val KEY_PREVIEW_URI = "previewUri"
            const val KEY_SOUND_URI = "soundUri"
            const val KEY_ARTIST = "artist"
            const val KEY_ALBUM = "album"
            const val KEY_ACTIVE = "active"
            const val KEY_VIDEOS = "videos"
            const val KEY_TITLE = "title"
            const val KEY_PICTURE = "picture"
            const val KEY_TAGS = "tags"
            const val KEY_CREATED_AT = "createdAt"
            const val KEY_V = "__v"
            const val KEY_ID = "_id"
            const val KEY_CATEGORY = "category"
            const val KEY_SOURCEREF = "sourceRef"
            const val KEY_UPDATED_AT = "updatedAt"
        }
    }
}
