/*
 * Holds fixed lists of onboarding pages as GlipOnboardingData values, each built from string
 * resource IDs and an image URL. The glip and pwm pages set a title, subtitle and button string.
 * The mobile and pc pages set only a title and pass 0 in the other two slots. Each list is built
 * once, when the object is first accessed, and every caller shares it.
 */
package app.onboarding2

import glip.gg.R
import tv.heyo.app.glip.models.GlipOnboardingData

object OnboardingPages {

    val glipOnboarding = listOf(
        GlipOnboardingData(
            R.string.glip_onboarding_title1,
            R.string.glip_onboarding_subtitle1,
            R.string.glip_onboarding_button1,
            "https://assets.example/onboarding/valo_map.png"
        ), GlipOnboardingData(
            R.string.glip_onboarding_title2,
            R.string.glip_onboarding_subtitle2,
            R.string.glip_onboarding_button2,
            "https://assets.example/onboarding/onboarding_glip_con.png"
        ), GlipOnboardingData(
            R.string.glip_onboarding_title3,
            R.string.glip_onboarding_subtitle3,
            R.string.glip_onboarding_button3,
            "https://assets.example/onboarding/onboarding_emoji.png"
        )
    )


    /**
     * Holds two pages, while each of the other lists holds three.
     */
    val pwmOnboarding = listOf(
        GlipOnboardingData(
            R.string.pwm_onboarding_title1,
            R.string.pwm_onboarding_subtitle1,
            R.string.pwm_onboarding_button1,
            "https://nft-assets.example/pwm/common-assets/img1.png"
        ),
        GlipOnboardingData(
            R.string.pwm_onboarding_title2,
            R.string.pwm_onboarding_subtitle2,
            R.string.pwm_onboarding_button2,
            "https://nft-assets.example/pwm/common-assets/img2.png"
        )
    )

    /**
     * The subtitle and button slots hold 0, which is not a valid Android resource ID. Code reading
     * these entries has to check for 0 before resolving those strings.
     */
    val mobileOnboarding = listOf(
        GlipOnboardingData(
            R.string.mobile_onboarding_title1,
            0,
            0,
            "https://assets.example/onboarding/Frame+1277.png"
        ),
        GlipOnboardingData(
            R.string.mobile_onboarding_title2,
            0,
            0,
            "https://assets.example/onboarding/Frame+1276.png"
        ),
        GlipOnboardingData(
            R.string.mobile_onboarding_title3,
            0,
            0,
            "https://assets.example/onboarding/Frame+1275.png"
        )
    )
    /**
     * Same shape as mobileOnboarding, with 0 in the same two slots.
     */
    val pcOnboarding = listOf(
        GlipOnboardingData(
            R.string.pc_onboarding_title1,
            0,
            0,
            "https://assets.example/onboarding/Frame+1272.png"
        ),
        GlipOnboardingData(
            R.string.pc_onboarding_title2,
            0,
            0,
            "https://assets.example/onboarding/Frame+1274.png"
        ),
        GlipOnboardingData(
            R.string.pc_onboarding_title3,
            0,
            0,
            "https://assets.example/onboarding/Frame+1273.png"
        )
    )

}
