package app.faq.model

import app.json.JsonKey

/**
 * Both fields default to null, so callers must check before use.
 */
data class FaqResponse(

	@JsonKey("data")
	val data: List<DataItem>? = null,

	@JsonKey("lastUpdatedTS")
	val lastUpdatedTS: Long? = null
)
