/*
 * Each entry of the record sheet is checked through pressInChooser. The helper builds a new
 * AppCompatActivity host and opens the sheet with IntentLauncher.showGlippingChooser. It finds the
 * sheet by the tag "GlippingChooserDialog", clicks one view in its dialog and runs the main
 * looper. Started activities are read from the application's shadow queue, which hands them out in
 * start order. The montage entry is pressed last, after login is set, and tearDown resets login,
 * userId and Koin.
 */
package tv.heyo.app.feature.glipping

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.prefs.UserPrefs
import glip.gg.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tv.heyo.app.ui.montage.MontageActivity
import tv.heyo.app.feature.glipping.model.GlipperChooserType
import tv.heyo.app.feature.socialfeed.CreatePostActivity
import tv.heyo.app.glip.GlipOnboardingFragment
import tv.heyo.app.glip.IntentLauncher

/** The record sheet's entries run their own handlers: how it works, recent glips, a post, a montage. */
@RunWith(RobolectricTestRunner::class)
class GlippingChooserFragmentTest {

    @After
    fun tearDown() {
        UserPrefs.isLogin = false
        UserPrefs.userId = ""
        org.koin.core.context.stopKoin()
    }

    private fun pressInChooser(id: Int): AppCompatActivity {
        // A new host for every press, so a sheet left over from an earlier press is never the one
        // found.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Opens the sheet with the source "chat_screen", a null second argument and the default
        // chooser type.
        IntentLauncher.showGlippingChooser(host, GlippingChooserFragment.GlippingChooserArgs("chat_screen", null, GlipperChooserType.TYPE_DEFAULT))
        // The looper runs so that the sheet's fragment transaction commits before it is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        // The cast fails the test if no sheet is found under the tag.
        val chooser = host.supportFragmentManager.findFragmentByTag("GlippingChooserDialog") as GlippingChooserFragment
        // requireDialog throws if the sheet has no dialog yet.
        chooser.requireDialog().findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return host
    }

    @Test
    fun eachEntryOpensItsScreen() {
        val app = shadowOf(RuntimeEnvironment.getApplication())

        // "How it works" closes the sheet and shows the onboarding.
        val info = pressInChooser(R.id.info)
        // The info entry must remove the sheet and leave a GlipOnboardingFragment tagged
        // "GlipOnboarding".
        assertNull(info.supportFragmentManager.findFragmentByTag("GlippingChooserDialog"))
        assertNotNull(info.supportFragmentManager.findFragmentByTag("GlipOnboarding") as? GlipOnboardingFragment)

        pressInChooser(R.id.btn_recent_glips)
        // nextStartedActivity removes what it returns, so each check reads the activity started by
        // the press just before it.
        assertEquals(RecordedGlipsActivity::class.java.name, app.nextStartedActivity.component!!.className)

        val post = pressInChooser(R.id.feed_post_layout)
        assertEquals(CreatePostActivity::class.java.name, app.nextStartedActivity.component!!.className)
        // The post entry must also close the sheet on its host.
        assertNull(post.supportFragmentManager.findFragmentByTag("GlippingChooserDialog"))

        // A montage needs a signed-in user.
        UserPrefs.isLogin = true
        // Set before this press only; tearDown clears it for the next test.
        UserPrefs.userId = "u1"
        pressInChooser(R.id.view_montage)
        assertEquals(MontageActivity::class.java.name, app.nextStartedActivity.component!!.className)
    }
}
