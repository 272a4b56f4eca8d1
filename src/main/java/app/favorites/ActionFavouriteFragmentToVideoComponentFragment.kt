/*
 * Describes the navigation action from the favourites screen to the video component screen. Each
 * time arguments is read, it builds a new Bundle that holds the four values under keys matching
 * their property names.
 */
package app.favorites

import android.os.Bundle
import androidx.navigation.NavDirections
import glip.gg.R

data class ActionFavouriteFragmentToVideoComponentFragment(
    val componentId: String,
    val type: String,
    val componentName: String,
    val componentIcon: String? = null
) : NavDirections {
    override val actionId: Int get() = R.id.action_favouriteFragment_to_videoComponentFragment

    override val arguments: Bundle get() {
        val result = Bundle()
        result.putString("componentId", this.componentId)
        result.putString("type", this.type)
        result.putString("componentName", this.componentName)
        // componentIcon defaults to null and is then put as a null string value under its key.
        result.putString("componentIcon", this.componentIcon)
        return result
    }
}
