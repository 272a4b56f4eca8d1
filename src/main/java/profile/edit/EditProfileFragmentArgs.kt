/*
 * Rebuilds the edit-profile screen's arguments from a navigation Bundle, where userId is the only
 * value. fromBundle throws IllegalArgumentException when the key is absent or when it maps to
 * null, so every instance holds a non-null userId.
 */
package profile.edit

import android.os.Bundle
import androidx.navigation.NavArgs as e_2

data class EditProfileFragmentArgs(val userId: String): e_2 {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EditProfileFragmentArgs {
            bundle.classLoader = EditProfileFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("userId")) {
                throw IllegalArgumentException("Required argument \"userId\" is missing and does not have an android:defaultValue")
            }
            val userId = bundle.getString("userId")
            if (userId == null) {
                throw IllegalArgumentException("Argument \"userId\" is marked as non-null but was passed a null value.")
            }
            return EditProfileFragmentArgs(userId)
        }
    }
}
