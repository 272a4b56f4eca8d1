/*
 * Each constant pairs one slide's raw video resource with its title and subtitle string resources;
 * adding or reordering constants changes the slides the pager shows.
 */
package onboarding

import glip.gg.R

/** The onboarding slides, in the order OnboardingPagerAdapter shows them. */
enum class OnBoardingPage(val videoResource: Int, val titleResource: Int, val subTitleResource: Int) {
    FIRST(R.raw.glip_onboarding1, R.string.glip_onboarding_title1, R.string.glip_onboarding_subtitle1),
    SECOND(R.raw.glip_onboarding2, R.string.glip_onboarding_title2, R.string.glip_onboarding_subtitle2),
    THIRD(R.raw.glip_onboarding3, R.string.glip_onboarding_title3, R.string.glip_onboarding_subtitle3)
}
