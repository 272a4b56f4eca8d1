/*
 * Holds the gcBalance value that Gson reads from the response; it stays null when the JSON leaves
 * the field out.
 */
package tv.heyo.app.feature.profile.avatar

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class AvatarDetailResponse(
    @b_2("gcBalance") val gcBalance: Long?
)
