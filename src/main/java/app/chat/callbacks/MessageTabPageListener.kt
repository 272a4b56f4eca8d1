package app.chat.callbacks

import androidx.viewpager.widget.ViewPager
import tv.heyo.app.feature.chat.MessageListActivity

class MessageTabPageListener(private val activity: MessageListActivity) : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, offset: Float, offsetPixels: Int) { /* no-op */ }

    override fun onPageScrollStateChanged(value: Int) { /* no-op */ }

    /**
     * Only this callback acts: the selected tab's badge is removed; a null tab at position skips it.
     */
    override fun onPageSelected(position: Int) {
        activity.binding.tabLayout.getTabAt(position)?.removeBadge()
    }
}
