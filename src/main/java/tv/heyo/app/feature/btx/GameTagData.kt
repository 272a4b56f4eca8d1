/*
 * One tag in BtxInfoResponse: an image and text, both nullable.
 */
package tv.heyo.app.feature.btx

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class GameTagData(
  @JsonKey("image") val image: String? = "",
  @JsonKey("text") val text: String? = ""
)
