// Branches of ScreenEventObserver that no caller builds; they need another version's classes. Not compiled
// (tools/excluded.txt).
package app.chat.callbacks

import tv.heyo.app.glip.GlipHomeActivity
import app.media3.hide
import app.media3.show
import app.prefs.PrefStore

/**
 * Runs one screen action chosen by kind. Only kind 4 has a branch here, so any other kind passes
 * through the when and does nothing.
 */
object ScreenEventObserverAside {
    fun asideBranches(kind: Int, target: Any?, arg: Any?) {
        when (kind) {
            4 -> {
                val activity2 = target as GlipHomeActivity
                val it = value as? String
                // If the value is null or not a String, the screen and the stored preference stay
                // as they are.
                if (it != null) {
                    // Saves the string under the "avatar_id" name before the screen changes state.
                    PrefStore.putValue(it, "avatar_id")
                    // Switches the screen to its generating state: the result view hides, the
                    // progress bar, description and container show, and tvCoins shows the
                    // avatar_generating text.
                    activity2.binding.seeResult.hide()
                    val progressBar = activity2.binding.avatarProgressBar as ProgressBar
                    progressBar.show()
                    activity2.binding.avatarDesc.show()
                    activity2.binding.tvCoins.setText(activity2.getString(R.string.avatar_generating))
                    val container = activity2.binding.avatarContainer as ConstraintLayout
                    container.show()
                }
            }
        }
    }
}
