/*
 * Declares a Gson model, kept from shrinking, that maps the JSON keys deeplink_url and ~feature to
 * two non-null strings.
 */
package tv.heyo.app.feature.chat.helper

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as JsonKey

class BranchLinkDecoder {

    @Keep
    data class BranchLinkInfo(
        @JsonKey("deeplink_url")
        val deeplinkUrl: String,
        @JsonKey("~feature")
        val feature: String
    )
}
