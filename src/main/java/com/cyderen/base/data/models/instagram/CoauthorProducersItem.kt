/*
 * Describes one account by id, username, verification flag and profile picture URL, parsed by
 * Gson.
 */
package com.cyderen.base.data.models.instagram

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey
import kotlinx.parcelize.Parcelize

/**
 * Keep stops a shrinker from renaming fields that Gson reads by reflection.
 */
@Keep
@Parcelize
data class CoauthorProducersItem (
	@JsonKey("id")
	val id: String? = null,
	@JsonKey("is_verified")
	val isVerified: Boolean? = null,
	@JsonKey("profile_pic_url")
	val profilePicUrl: String? = null,
	@JsonKey("username")
	val username: String? = null
) : Parcelable
