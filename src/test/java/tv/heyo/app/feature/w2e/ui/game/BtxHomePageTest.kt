package tv.heyo.app.feature.w2e.ui.game

import android.view.View
import feed.idleUntil
import glip.gg.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.freshApp
import tv.heyo.app.glip.GlipHomeActivity

/** The home's BTX tab shows the BTX page that the backend stand-in, started in this run, serves on this machine. */
@RunWith(RobolectricTestRunner::class)
class BtxHomePageTest {

    @get:Rule
    val backend = server.Backend()

    @Test
    fun theBtxTabShowsThePageServedOnThisMachine() {
        freshApp()
        val home = Robolectric.buildActivity(GlipHomeActivity::class.java).setup().get()
        home.findViewById<View>(R.id.nav_chat_container).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val btx = home.supportFragmentManager.fragments.filterIsInstance<BTXWebFragment>().single()
        assertEquals("http://localhost:8080/btx-web-android", btx.baseUrl)
        idleUntil { shadowOf(btx.webView).lastLoadDataWithBaseURL != null }
        val shown = shadowOf(btx.webView).lastLoadDataWithBaseURL
        assertEquals(btx.baseUrl, shown.baseUrl)
        assertTrue(shown.data, shown.data.contains("The BTX home's web page stands in here."))
    }
}
