/*
 * Rebuilds the component feed screen's arguments from a Bundle. fromBundle checks the keys in
 * order, so the first absent or null required value decides which IllegalArgumentException is
 * thrown. For example, a bundle with componentId "a" and no type fails on type without checking
 * componentName. componentIcon is optional.
 */
package app.feed.bookmark

import android.os.Bundle
import androidx.navigation.NavArgs

data class VideoComponentFeedFragmentArgs(
    val componentId: String,
    val type: String,
    val componentName: String,
    val componentIcon: String?=""
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VideoComponentFeedFragmentArgs {
            // The class loader is set from this class before any value is read from the bundle.
            bundle.classLoader = VideoComponentFeedFragmentArgs::class.java.classLoader
            val __componentId : String?
            if (bundle.containsKey("componentId")) {
                // containsKey separates a missing key from one stored with a null value, and each
                // case gets its own error message.
                __componentId = bundle.getString("componentId")
                if (__componentId == null) {
                    throw IllegalArgumentException("Argument \"componentId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"componentId\" is missing and does not have an android:defaultValue")
            }
            val __type : String?
            if (bundle.containsKey("type")) {
                __type = bundle.getString("type")
                if (__type == null) {
                    throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
            }
            val __componentName : String?
            if (bundle.containsKey("componentName")) {
                __componentName = bundle.getString("componentName")
                if (__componentName == null) {
                    throw IllegalArgumentException("Argument \"componentName\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"componentName\" is missing and does not have an android:defaultValue")
            }
            val __componentIcon : String?
            if (bundle.containsKey("componentIcon")) {
                // Unlike the three required values, a null stored here is passed through, so
                // componentIcon becomes null rather than the empty default.
                __componentIcon = bundle.getString("componentIcon")
            } else {
                // An absent key gives the same empty string as the constructor default.
                __componentIcon = ""
            }

            return VideoComponentFeedFragmentArgs(__componentId, __type, __componentName, __componentIcon)
        }
    }
}
