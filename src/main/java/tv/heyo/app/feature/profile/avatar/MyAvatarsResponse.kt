/*
 * Gson model of an avatar list response: a nullable lastId and AvatarData items.
 */
package tv.heyo.app.feature.profile.avatar

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class MyAvatarsResponse(
    @JsonKey("lastId") val lastId: String?,
    @JsonKey("avatars") val avatars: List<AvatarData> = emptyList()
)
