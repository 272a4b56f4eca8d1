package args

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of nav_creator's tutorialFragment: type is the TutorialTopic's name ("MONTAGE",
 * "EDIT_CLIPS", ...), as TutorialAction puts it under "type".
 */
data class TutorialArgs(val type: String) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply { putString("type", type) }

    companion object {
        /** Read by navArgs(); a bundle without "type" is rejected, as the graph declares it required. */
        @JvmStatic
        fun fromBundle(bundle: Bundle): TutorialArgs {
            bundle.classLoader = TutorialArgs::class.java.classLoader
            val type = bundle.getString("type")
                ?: throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
            return TutorialArgs(type)
        }
    }
}
