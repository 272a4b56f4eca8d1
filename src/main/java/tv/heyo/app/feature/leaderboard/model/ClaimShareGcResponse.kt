/*
 * Gson model holding one nullable balance read from the gcBalance key.
 */
package tv.heyo.app.feature.leaderboard.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class ClaimShareGcResponse(
    @b_2("gcBalance")
    val balance: Long?,
)
