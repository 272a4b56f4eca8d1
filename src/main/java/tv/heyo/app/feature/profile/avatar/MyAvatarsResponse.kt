package tv.heyo.app.feature.profile.avatar

import androidx.annotation.Keep
import json.JsonKey

@Keep
data class MyAvatarsResponse(
    @JsonKey("lastId") val lastId: String?,
    @JsonKey("avatars") val avatars: List<AvatarData> = emptyList()
)
