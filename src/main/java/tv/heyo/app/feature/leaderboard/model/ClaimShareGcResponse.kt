package tv.heyo.app.feature.leaderboard.model

import androidx.annotation.Keep
import qn.b_2

/**
 * The balance field is nullable, so callers must handle an absent value.
 */
@Keep
data class ClaimShareGcResponse(
    @b_2("gcBalance")
    val balance: Long?,
)
