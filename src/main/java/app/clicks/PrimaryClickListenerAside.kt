// Branches of PrimaryClickListener that no caller builds; they need another version's classes.
// Not compiled (tools/excluded.txt).
package app.clicks

import tv.heyo.app.feature.chat.requireLoginFromFragment
import tv.heyo.app.ui.feed.AvatarFeedFragment

object PrimaryClickListenerAside {
    fun asideBranches(kind: Int, target: Any?, arg: Any?) {
        when (kind) {
            // openPicker is passed to requireLoginFromFragment as a callback rather than called
            // directly.
            8 -> { val ctx = target as AvatarFeedFragment; ctx.requireLoginFromFragment("ai_feed") { ctx.openPicker() } }
        }
    }
}
