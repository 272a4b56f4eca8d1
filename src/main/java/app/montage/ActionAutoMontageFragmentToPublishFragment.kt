/*
 * Describes the navigation action from the auto montage screen to the publish screen. It carries a
 * media path, an optional thumbnail path and a type, and packs them into a Bundle each time
 * arguments is read. Two actions with the same three values are equal and hash alike.
 */
package app.montage

import android.os.Bundle
import glip.gg.R
import androidx.navigation.NavDirections as k_2

class ActionAutoMontageFragmentToPublishFragment(
    val mediaPath: String,
    val mediaThumbnailPath: String = "",
    val type: String? = "montage"
) : k_2 {

    /**
     * A new Bundle is built on every read; a null type is stored as a null string.
     */
    override val arguments: Bundle get() {
        Bundle().also {
            it.putString("media_path", mediaPath)
            it.putString("media_thumbnail_path", mediaThumbnailPath)
            it.putString("type", type)

            return it
        }
    }

    override val actionId: Int get() {
        return R.id.action_autoMontageFragment_to_publishFragment
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ActionAutoMontageFragmentToPublishFragment

        if (mediaPath != other.mediaPath) return false
        if (mediaThumbnailPath != other.mediaThumbnailPath) return false
        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        var result = mediaPath.hashCode()
        result = 31 * result + mediaThumbnailPath.hashCode()
        result = 31 * result + (type?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ActionAutoMontageFragmentToPublishFragment(mediaPath=$mediaPath, mediaThumbnailPath=$mediaThumbnailPath, type=$type)"
    }

}
