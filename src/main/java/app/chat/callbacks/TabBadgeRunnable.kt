/*
 * Sets the badge offsets of one tab to the same values whether or not the badge shows text. A
 * missing tab or badge leaves everything unchanged.
 */
package app.chat.callbacks

import app.media3.dpToPx
import tv.heyo.app.feature.chat.MessageListActivity

class TabBadgeRunnable(val activity: MessageListActivity, val tabPosition: Int) : Runnable {

    override fun run() {
        val tab = activity.binding.tabLayout.getTabAt(tabPosition)
        if (tab != null) {
            val badge = tab.badge
            if (badge != null) {
                // Each offset setter updates both badge states and recomputes the bounds.
                badge.horizontalOffsetWithoutText = -22
                badge.horizontalOffsetWithText = -22
                // The vertical offset is 12 dp converted to pixels, while the horizontal -22 is
                // applied as raw pixels.
                val dimension: Int = dpToPx(12f)
                badge.verticalOffsetWithoutText = dimension
                badge.verticalOffsetWithText = dimension
            }
        }
    }
}
