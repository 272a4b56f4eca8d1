// Branches of ClickDispatcher2 that no caller builds; they need another version's classes. Not compiled
// (tools/excluded.txt).
package app.clicks2

import tv.heyo.app.feature.chat.requireLogin
import tv.heyo.app.feature.glipping.model.PcGlippingConfigActivity

object ClickDispatcher2Aside {
    fun asideBranches(kind: Int, target: Any?, arg: Any?) {
        when (kind) {
            11 -> {
                val activity = target as PcGlippingConfigActivity
                // setupPcGlip runs only through requireLogin with source "pc_config".
                activity.requireLogin("pc_config") { activity.setupPcGlip() }
            }
        }
    }
}
