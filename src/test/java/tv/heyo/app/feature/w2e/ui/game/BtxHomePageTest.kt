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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import server.freshApp
import server.writeScreen
import tv.heyo.app.glip.GlipHomeActivity

/**
 * The home's BTX tab shows the BTX page that the backend stand-in, started in this run, serves on this machine, filling
 * the tab at a phone's size. -Dscreens.out=<folder> writes its PNG there.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp")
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
        // The web view's wrapper is the swipe layout's content and fills the tab.
        val tab = btx.requireView()
        val wrapper = tab.findViewById<View>(R.id.webView)
        assertTrue(tab.height > 0 && wrapper.parent === tab.findViewById<View>(R.id.swipe_refresh_view))
        assertEquals(listOf(tab.width, tab.height), listOf(wrapper.width, wrapper.height))
        writeScreen(home, "btx-web")
    }
}
