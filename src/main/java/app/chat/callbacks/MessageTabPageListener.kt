package app.chat.callbacks

import androidx.viewpager.widget.ViewPager
import tv.heyo.app.feature.chat.MessageListActivity

class MessageTabPageListener(private val activity: MessageListActivity) : ViewPager.i_2 {
    override fun c(offset: Float, position: Int) { /* no-op */ }

    override fun e(value: Int) { /* no-op */ }

    /**
     * Only this callback acts. A null tab at position skips everything, and b() runs only when d
     * is set.
     */
    override fun f(position: Int) {
        activity.binding.tabLayout.h(position)?.let { tab ->
            val tabView = tab.h
            if (tabView.d != null) {
                tabView.b()
            }
            tabView.e = null
        }
    }
}
