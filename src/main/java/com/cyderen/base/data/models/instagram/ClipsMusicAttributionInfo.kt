/*
 * Holds audio attribution fields read by Gson from snake_case JSON keys, with Parcelize generating
 * the Parcelable code so instances can travel in a Bundle.
 */
package com.cyderen.base.data.models.instagram

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey
import kotlinx.parcelize.Parcelize

/**
 * Every field defaults to null, so a key missing from the JSON leaves its field null.
 */
@Keep
@Parcelize
data class ClipsMusicAttributionInfo(
	@JsonKey("should_mute_audio")
	val shouldMuteAudio: Boolean? = null,
	@JsonKey("artist_name")
	val artistName: String? = null,
	@JsonKey("should_mute_audio_reason")
	val shouldMuteAudioReason: String? = null,
	@JsonKey("song_name")
	val songName: String? = null,
	@JsonKey("uses_original_audio")
	val usesOriginalAudio: Boolean? = null,
	@JsonKey("audio_id")
	val audioId: String? = null
) : Parcelable
