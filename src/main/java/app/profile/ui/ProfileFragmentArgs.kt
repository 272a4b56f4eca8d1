/*
 * Reads the profile screen's arguments from a Bundle. A missing "userId" key falls back to "0",
 * while a key that is present but holds null throws IllegalArgumentException.
 */
package app.profile.ui

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Navigation arguments of the profile screen.
 */
data class ProfileFragmentArgs(
    val userId: String = "0"
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ProfileFragmentArgs {
            // The class loader is set before any read so that the bundle can unparcel its contents
            // with this app's classes.
            bundle.classLoader = ProfileFragmentArgs::class.java.classLoader
            val __userId : String =
                if (bundle.containsKey("userId")) {
                    bundle.getString("userId")
                        ?: throw IllegalArgumentException("Argument \"userId\" is marked as non-null but was passed a null value.")
                } else {
                    "0"
                }
            return ProfileFragmentArgs(__userId)
        }
    }
}
