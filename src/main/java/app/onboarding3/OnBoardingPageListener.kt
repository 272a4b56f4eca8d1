/*
 * Maps ViewPager2 swiping onto the onboarding MotionLayout's animation progress across all pages.
 */
package app.onboarding3

import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.viewpager2.widget.ViewPager2
import glip.gg.R
import tv.heyo.app.feature.onboarding.customview.OnBoardingView

class OnBoardingPageListener(private val onBoardingView: OnBoardingView) :
    ViewPager2.OnPageChangeCallback() {

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float, positionOffsetPixels: Int
    ) {
        if (onBoardingView.getPageCount() > 1) {
            // With 3 pages, position 1 at offset 0.5 gives 1.5 / 2 = 0.75; the guard prevents
            // division by zero.
            val progress = (position + positionOffset) / (onBoardingView.getPageCount() - 1)
            onBoardingView.findViewById<MotionLayout>(R.id.onboardingRoot).progress = progress
        }
    }
}
