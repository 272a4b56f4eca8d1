package tv.heyo.app.glip

import app.prefs.PrefStore
import app.selvedex.ui.GcManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.freshApp
import server.signInAs

/** The coin info from the backend stand-in (started in this run) names the coin packs the buy sheet asks billing for. */
@RunWith(RobolectricTestRunner::class)
class CoinPacksTest {

    @get:Rule
    val backend = server.Backend()

    @After
    fun tearDown() {
        // The next test's app reads its own store, not this signed-in one.
        PrefStore.sharedPreferences = null
        GcManager.cachedGcInfo = null
    }

    @Test
    fun theCoinInfoNamesTheStoresCoinPacks() {
        freshApp()
        signInAs("+15550100003")
        runBlocking { GcManager.getGcInfo() }
        assertEquals(listOf("gc_pack_100", "gc_pack_500", "gc_pack_1000"), GcManager.cachedGcInfo!!.playProducts)
    }
}
