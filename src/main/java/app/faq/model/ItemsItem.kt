/*
 * Gson-mapped FAQ entry whose image, question and answer may each be null.
 */
package app.faq.model

import com.google.gson.annotations.SerializedName as JsonKey

data class ItemsItem(

	@JsonKey("image")
	val image: String? = null,

	@JsonKey("ques")
	val ques: String? = null,

	@JsonKey("ans")
	val ans: String? = null
)
