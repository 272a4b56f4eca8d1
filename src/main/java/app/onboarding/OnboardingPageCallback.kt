/*
 * Turns ViewPager2 scrolling into progress from 0 to 1 across all pages.
 */
package app.onboarding

import androidx.viewpager2.widget.ViewPager2
import tv.heyo.app.feature.symero.onboarding.PwmOnBoardingView

class OnboardingPageCallback(private val view: PwmOnBoardingView) : ViewPager2.OnPageChangeCallback() {

    override fun onPageScrolled(pos: Int, offset: Float, offsetPixels: Int) {
        // With a single page the divisor would be zero, so progress is not updated. For example,
        // with 4 pages, page 1 scrolled halfway gives (1 + 0.5) / 3 = 0.5.
        if(view.pageCountOf() > 1) {
            val progress = (pos + offset) / (view.pageCountOf() - 1)
            view.binding.progressView.progress = progress
        }
    }
}
