/*
 * Carries only the "_id" string that Gson maps from the avatar-generation response.
 */
package tv.heyo.app.feature.profile.avatar

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class GenerateAvatarResponse(
    @b_2("_id") val id: String
)
