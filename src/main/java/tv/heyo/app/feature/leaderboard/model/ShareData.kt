/*
 * Carries share text, a share image and a balance, filled from JSON keys and passable between
 * Android components as a Parcelable.
 */
package tv.heyo.app.feature.leaderboard.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey
import kotlinx.parcelize.Parcelize

/**
 * Balance has no default, so every caller must supply it, even as null.
 */
@Keep
@Parcelize
data class ShareData(@field:JsonKey("shareText")
                     val shareText: String? = "",

                     @field:JsonKey("shareImage")
                     val shareImg: String? = "",

                     @field:JsonKey("gcBalance")
                     val balance: Long?

                     ) : Parcelable
