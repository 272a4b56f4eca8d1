/*
 * Reports authentication state; user is nullable, so callers must handle its absence.
 */
package tv.heyo.app.data.model.vocal

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class VocalUserResponse(
    @JsonKey("user")
    val user: VocalUser?,
    @JsonKey("authenticated")
    val authenticated: Boolean
)
