/*
 * A ViewPager2 adapter with one page per OnBoardingPage constant, in declaration order. Each page
 * is a new OnboardingSlide whose argument bundle carries that constant's video, title and subtitle
 * resource ids.
 */
package onboarding

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import onboarding.OnBoardingPage as OnboardingPage
import androidx.viewpager2.adapter.FragmentStateAdapter as b_2
import tv.heyo.app.feature.onboarding.fragment.OnboardingSlide

class OnboardingPagerAdapter(activity: FragmentActivity) :
	b_2(activity) {

	/**
	 * Read once, so the item count and the position lookups use the same array.
	 */
	private val pages = OnboardingPage.values()

	override fun getItemCount(): Int = pages.size

	override fun createFragment(position: Int): Fragment {
		val page: OnboardingPage = pages[position]
		val fragment: Fragment = OnboardingSlide()
		val bundle = Bundle()
		bundle.putInt("video", page.videoResource)
		bundle.putInt("title", page.titleResource)
		bundle.putInt("subtitle", page.subTitleResource)
		fragment.arguments = bundle
		return fragment
	}
}
