/*
 * Each message moves the owner's pager forward one page with animation, or finishes the activity
 * from the last page. With 3 items, pages 0 and 1 advance and page 2 finishes.
 */
package app.selvedex.ui

import android.os.Handler
import android.os.Message
import androidx.viewpager2.widget.ViewPager2
import tv.heyo.app.glip.MobilePcOnboardingActivity

class MobileOnboardingHandler(private val owner: MobilePcOnboardingActivity) : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean {
        val next = (owner.binding.pager as ViewPager2).currentItem
        if (next < owner.adapter.itemCount - 1) {
            (owner.binding.pager as ViewPager2).setCurrentItem(next + 1, true)
        } else {
            owner.finish()
        }
        return true
    }
}
