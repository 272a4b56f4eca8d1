/*
 * A Gson-parsed page of trending sounds with its size and page number; any field may be null.
 */
package com.cyderen.base.data.models

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class TrendingAudioResponse(

	@field:JsonKey("sounds")
	val sounds: List<SoundsItem>? = null,

	@field:JsonKey("size")
	val size: Int? = null,

	@field:JsonKey("page")
	val page: Int? = null
)
