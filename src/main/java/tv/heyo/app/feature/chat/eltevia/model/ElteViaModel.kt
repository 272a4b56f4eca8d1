package tv.heyo.app.feature.chat.eltevia.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The body of a top-videos submission: the clip's title and its address.
 */
@Keep
data class ElteViaModel(
    @SerializedName("title") val title: String,
    @SerializedName("url") val url: String
)
