/*
 * Holds a review outcome and its time in seconds, stored as JSON under the keys state and time.
 */
package tv.heyo.app.util

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

@Keep
class ReviewStateInfo(
    @field:JsonKey("state")
    val state: ReviewState = ReviewState.None,
    @field:JsonKey("time")
    val time: Long = 0
) : Serializable
