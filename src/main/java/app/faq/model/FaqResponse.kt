/*
 * Gson-mapped FAQ payload: a nullable section list plus an optional last-updated timestamp.
 */
package app.faq.model

import com.google.gson.annotations.SerializedName as JsonKey

data class FaqResponse(

	@JsonKey("data")
	val data: List<DataItem>? = null,

	@JsonKey("lastUpdatedTS")
	val lastUpdatedTS: Long? = null
)
