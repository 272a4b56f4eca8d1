/*
 * Describes the tournament info returned as JSON and read with Gson, matched by the SerializedName
 * keys. Every field is nullable, with a default of an empty string, false or an empty list. Those
 * defaults cover keys that are absent, but a key sent as JSON null still yields null, so readers
 * must check for null.
 */
package tv.heyo.app.feature.btx

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Keep stops code shrinking from renaming or removing this class. Gson finds the fields by
 * reflection, so they must survive shrinking.
 */
@Keep
data class BtxInfoResponse(
  @JsonKey("video") val video: String? = "",
  @JsonKey("subtitle") val subtitle: String? = "",
  @JsonKey("buttonText") val buttonText: String? = "",
  @JsonKey("postRegisterButtonText") val postRegisterButtonText: String? = "",
  @JsonKey("preRegisterUrl") val preRegisterUrl: String? = "",
  @JsonKey("postRegisterUrl") val postRegisterUrl: String? = "",
  @JsonKey("isPreRegistered") val isPreRegistered: Boolean? = false,
  @JsonKey("tags") val tags: List<GameTagData>? = emptyList(),
  @JsonKey("askPhoneNumber") val askPhoneNumber: Boolean? = false,
  @JsonKey("showDownloadButton") val showDownloadButton: Boolean? = false,
  @JsonKey("bannerImageDeeplink") val bannerImageDeeplink: String? = "",
  @JsonKey("image") val topBanner: String? = "",
  @JsonKey("bannerImage") val bannerImage: String? = "",
  @JsonKey("downloadUrl") val downloadUrl: String? = "",
  @JsonKey("twitterLink") val twitterLink: String? = "",
  @JsonKey("discordLink") val discordLink: String? = ""
)
