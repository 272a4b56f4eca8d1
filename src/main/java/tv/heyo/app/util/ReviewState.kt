/*
 * These are the outcomes stored in ReviewStateInfo, and None is its default.
 */
package tv.heyo.app.util

import androidx.annotation.Keep

@Keep
enum class ReviewState {
    None, Completed, Error
}
