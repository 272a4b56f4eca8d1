/*
 * Gson-mapped agent record with id, display text, image, numeric rate, language code and name, and
 * creation time as a string; only twitter is nullable.
 */
package tv.heyo.app.data.model.vocal

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class VocalAgent(
    @JsonKey("_id")
    val _id: String,
    @JsonKey("name")
    val name: String,
    @JsonKey("description")
    val description: String,
    @JsonKey("image")
    val image: String,
    @JsonKey("rate")
    val rate: Double,
    @JsonKey("language")
    val language: String,
    @JsonKey("languageName")
    val languageName: String,
    @JsonKey("twitter")
    val twitter: String?,
    @JsonKey("createdAt")
    val createdAt: String
)
