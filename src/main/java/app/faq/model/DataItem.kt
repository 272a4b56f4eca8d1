/*
 * Gson-mapped FAQ section holding a title, a type and optional question items.
 */
package app.faq.model

import com.google.gson.annotations.SerializedName as JsonKey

data class DataItem(

	@JsonKey("title")
	val title: String = "",

	@JsonKey("type")
	val type: String = "",

	@JsonKey("items")
	val items: List<ItemsItem>? = null
)
