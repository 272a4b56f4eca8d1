/*
 * The @Keep annotation protects the class and its field names from shrinking.
 */
package tv.heyo.app.util

import androidx.annotation.Keep

@Keep
data class BranchLinkData(
    val deeplink: String,
)
