/*
 * Follows a call link and a media link for group "g-gone", which exists in no store, and builds
 * the activity each link starts. Each activity must not be finishing after the main looper has run
 * for a while. signedIn writes the sign-in straight into the preferences, grants microphone access
 * and runs the androidx-startup initializers by hand. tearDown undoes the preferences, appValid
 * and Koin.
 */
package tv.heyo.app.feature.chat

import android.Manifest
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.startup.InitializationProvider
import app.prefs.PrefStore
import app.prefs.UserPrefs
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tv.heyo.app.HeyoApplication
import tv.heyo.app.feature.call.ui.VoiceChatActivity
import tv.heyo.app.glip.DeeplinkHandler

/** Links to a group that is in no chat store (not on the device, not in Firestore) open their screens without a crash. */
@RunWith(RobolectricTestRunner::class)
class MissingGroupLinksTest {

    @Before
    fun signedIn() {
        // The cached preferences are dropped before the writes below, just as in tearDown, so the
        // writes land in this test's store.
        PrefStore.sharedPreferences = null
        UserPrefs.isLogin = true
        UserPrefs.userId = "me"
        HeyoApplication.appValid = true
        // Granted before any screen is built, so the voice room below already has microphone
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // Runs the androidx-startup InitializationProvider under this authority.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "glip.gg.androidx-startup")
    }

    @After
    fun tearDown() {
        // The next test's app reads its own store, not this signed-in one.
        PrefStore.sharedPreferences = null
        HeyoApplication.appValid = false
        org.koin.core.context.stopKoin()
    }

    /**
     * Builds a throwaway host, lets the handler act on the link and returns the intent it started,
     * which is null if it started none.
     */
    private fun follow(link: String) = Robolectric.buildActivity(FragmentActivity::class.java).setup().get().let { from ->
        DeeplinkHandler.handleDeeplink(from, Uri.parse(link))
        shadowOf(from).nextStartedActivity
    }

    /**
     * Runs the main looper 20 times with 20 ms sleeps in between, about 400 ms, so work finishing
     * on other threads can post back and be handled.
     */
    private fun idleAWhile() = repeat(20) {
        shadowOf(android.os.Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }

    @Test
    fun aCallLinkAndAMediaLinkToAMissingGroupOpenWithoutACrash() {
        // The call link leads to VoiceChatActivity, built from whatever intent the handler
        // started.
        val room = Robolectric.buildActivity(VoiceChatActivity::class.java, follow("https://glip.gg/groups/g-gone/call/c1")).setup().get()
        idleAWhile()
        assertFalse(room.isFinishing)

        // The media link goes through a fresh host of its own, so the call link's intent is not
        // read again.
        val media = Robolectric.buildActivity(ViewMediaActivity::class.java, follow("https://glip.gg/groups/g-gone/media/msg1")).setup().get()
        idleAWhile()
        assertFalse(media.isFinishing)
    }
}
