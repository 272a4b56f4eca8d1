/*
 * Holds the coin info response Gson builds: three balance figures, a list of GCEarnData banners
 * and two string lists. Every field is nullable despite its default, so readers must handle null.
 */
package tv.heyo.app.glip.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GcInfoResponse(
    @SerializedName("gcBalance") var gcBalance: Long? = 0L,
    @SerializedName("gcTransferrable") var gcTransferrable: Long? = 0L,
    @SerializedName("gcReward") var gcReward: Long? = 0L,
    @SerializedName("banners") val banners: List<GCEarnData>? = listOf(),
    @SerializedName("playProducts") val playProducts: List<String>? = listOf(),
    @SerializedName("vocalPlayProducts") val vocalPlayProducts: List<String>? = listOf(),
)
