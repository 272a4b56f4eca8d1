package app.chat.callbacks

import app.media3.StreamUtils
import com.google.android.material.tabs.TabLayout
import tv.heyo.app.feature.chat.MessageListActivity

/**
 * A missing tab at tabPosition, or a missing badge, makes this a no-op.
 */
class TabBadgeRunnable(val activity: MessageListActivity, val tabPosition: Int) : Runnable {

    override fun run() {
        val tab = activity.binding.tabLayout.getTabAt(tabPosition)
        if (tab != null) {
            val badge = TabLayout.TabView.a(tab.view)
            if (badge != null) {
                // Both badge states are updated and the bounds are recomputed after each pair
                val badgeState = badge.e
                badgeState.a.m = -22
                badgeState.b.m = -22
                badge.h()
                badgeState.a.o = -22
                badgeState.b.o = -22
                badge.h()
                // 12 dp is turned into pixels, so the value written depends on the screen density.
                val dimension: Int = StreamUtils.dpToPx(12f)
                badgeState.a.n = dimension
                badgeState.b.n = dimension
                badge.h()
                badgeState.a.p = dimension
                badgeState.b.p = dimension
                badge.h()
            }
        }
    }
}
