package tv.heyo.app.feature.guild

import androidx.annotation.Keep

/**
 * One guild scholarship winner, as the remote config's winners list holds it (read with Gson).
 */
@Keep
data class GuildWinnerDetail(
    val username: String? = null,
    val country: String? = null,
    val profilePicUrl: String? = null,
    var youtubeVideoId: String? = null
)
