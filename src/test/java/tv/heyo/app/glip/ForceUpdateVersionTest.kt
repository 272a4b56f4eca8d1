/*
 * Sets a force_update_version of 190 among Remote Config's server values and then opens
 * GlipHomeActivity. The home must start ForceUpdateActivity and finish itself.
 * AppUpdateState.checked and the config are process-wide, so the test saves the first and restores
 * both afterwards.
 */
package tv.heyo.app.glip

import app.prefs.PrefStore
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tv.heyo.app.util.ForceUpdateActivity
import update.AppUpdateState

/** A minimum version set on Remote Config's server holds over the shipped default (0): the home opens the force update. */
@RunWith(RobolectricTestRunner::class)
class ForceUpdateVersionTest {

    private val config = FirebaseRemoteConfig.getInstance()
    /**
     * This captures the flag's value before the test changes it, so that tearDown can put it back.
     */
    private val checked = AppUpdateState.checked

    @After
    fun tearDown() {
        // Clearing the server value and activating again returns force_update_version to its
        // shipped default for later tests.
        config.serverValues.clear()
        config.fetchAndActivate()
        AppUpdateState.checked = checked
        org.koin.core.context.stopKoin()
    }

    @Test
    fun aRemoteMinimumVersionAboveTheAppsOpensTheForceUpdate() {
        PrefStore.sharedPreferences = null
        // Clearing the flag makes the home run its version check instead of skipping it as already
        // done.
        AppUpdateState.checked = false
        config.serverValues["force_update_version"] = "190"
        val home = Robolectric.buildActivity(GlipHomeActivity::class.java).setup().get()
        // This drains every started activity; generateSequence stops at the first null.
        val started = generateSequence { shadowOf(home).nextStartedActivity }.map { it.component?.className }.toList()
        assertTrue(started.toString(), ForceUpdateActivity::class.java.name in started)
        assertTrue(home.isFinishing)
    }
}
