/*
 * Gson-mapped submit result; both fields default to null when the JSON omits them.
 */
package tv.heyo.app.feature.games.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class SubmitGamesResponse(
    @b_2("success") val success: Boolean? = null,
    @b_2("message") val message: String? = null
)
