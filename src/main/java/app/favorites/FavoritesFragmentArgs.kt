/*
 * Reads the favourites screen's single userId argument from a Bundle and falls back to "0" when
 * the key is absent.
 */
package app.favorites

import android.os.Bundle
import androidx.navigation.NavArgs

data class FavoritesFragmentArgs(
    val userId: String = "0"
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FavoritesFragmentArgs {
            // Sets the class loader before reading so the bundle uses this class's loader.
            bundle.setClassLoader(FavoritesFragmentArgs::class.java.classLoader)
            val __userId : String?
            if (bundle.containsKey("userId")) {
                __userId = bundle.getString("userId")
                // A key that is present but holds null is rejected with an exception rather than
                // replaced by the default.
                if (__userId == null) {
                    throw IllegalArgumentException("Argument \"userId\" is marked as non-null but was passed a null value.")
                }
            } else {
                __userId = "0"
            }
            return FavoritesFragmentArgs(__userId)
        }
    }
}
