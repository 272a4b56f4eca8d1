/*
 * Describes one game from JSON; id takes the "category" value, and the transient isSelected is
 * skipped by Gson.
 */
package com.cyderen.base.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class Game(
    @b_2("_id")
    val gameId: Int,
    @b_2("category")
    val id: String,
    @b_2("title")
    val title: String,
    @b_2("pictureUri")
    val pictureUri: String? = null,
    @b_2("buttonUri")
    val buttonUri: String? = null,
    @b_2("pictureLargeUri")
    val pictureLargeUri: String? = null,
    @Transient
    var isSelected: Boolean = false
) {
    fun getGameCover(): String {
        if(pictureUri.isNullOrEmpty()) {
            // Fall back to the bundled cover image for this game
            return "file:///android_asset/${id}.webp"
        }
        return pictureUri
    }
}
