/*
 * Checks that the onboarding's on-screen back button finishes the activity only once
 * canNavigateBack is true.
 */
package tv.heyo.app.glip

import android.view.View
import glip.gg.R
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The onboarding's back button leaves only once the steps allow it, as the system back does. */
@RunWith(RobolectricTestRunner::class)
class GlipIconOnboardingActivityTest {

    @After
    fun tearDown() = org.koin.core.context.stopKoin()

    @Test
    fun backButtonLeavesOnlyWhenAllowed() {
        val onboarding = Robolectric.buildActivity(GlipIconOnboardingActivity::class.java).setup().get()
        val back = onboarding.findViewById<View>(R.id.btn_back)

        // The flag starts false, so this click must leave the activity open.
        back.performClick()
        assertFalse(onboarding.isFinishing)

        onboarding.canNavigateBack = true
        back.performClick()
        assertTrue(onboarding.isFinishing)
    }
}
