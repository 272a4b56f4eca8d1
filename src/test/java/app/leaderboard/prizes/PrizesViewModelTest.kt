/*
 * Drives the Koin-built PrizesViewModel against a LocalApiServer whose canned answers are keyed by
 * path, and checks both the LiveData it posts and the request lines the server records. Paging
 * state such as lastId and the gathered prizes lives in one view model instance, so tests that
 * page keep that instance in a local and rely on call order. tearDown drops the EventBus observers
 * and stops Koin before the next test.
 */
package app.leaderboard.prizes

import android.os.Looper
import app.prefs.PrefStore
import app.prefs.UserPrefs.CountryPrefs
import events.EventBus
import feed.LocalApiServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Lootboxes and prizes, behind the prize screens' gate: the Koin-built PrizesViewModel and
 * PrizesRepository, with the prize server's absolute URLs answered by the local server.
 */
@RunWith(RobolectricTestRunner::class)
class PrizesViewModelTest {

    /**
     * JUnit builds a new test instance for each method, so each test gets its own server, with its
     * own answers and recorded requests.
     */
    private val server = LocalApiServer()

    @Before
    fun country() {
        PrefStore.sharedPreferences = null
        CountryPrefs.countryCode = "IN"
    }

    @After
    fun tearDown() {
        server.close()
        // Removes the observers the claim test adds; stopKoin lets the next test's application
        // start Koin again.
        EventBus.unsubscribe(35)
        EventBus.unsubscribe(36)
        org.koin.core.context.stopKoin()
    }

    private fun viewModel() = GlobalContext.get().get<PrizesViewModel>()

    /**
     * Polls for up to 15 s, idling the main looper every 20 ms. The last idle runs regardless, so
     * awaitMain { true } just flushes pending main-thread posts; a timeout is left for the
     * following assertions to report.
     */
    private fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun prizesHomeShowsEachLootboxWithItsLoots() {
        // The box names its loots as l2 then l1; the expected titles Skin, Coins follow that
        // order, not the order of the loots map.
        server.answers["/blockchain/v1/prize/home"] = 200 to """{"success":true,"data":{"myPrizes":2,"balance":50,
            "lootboxes":[{"_id":"b1","title":"Gold box","available_loot":["l2","l1"]}],
            "loots":{"l1":{"_id":"l1","title":"Coins"},"l2":{"_id":"l2","title":"Skin"}}}}"""
        val viewModel = viewModel()

        viewModel.getPrizesHome()
        awaitMain { viewModel.homePage.value != null }

        val box = viewModel.homePage.value!!.lootboxes!!.single()
        assertEquals("Gold box", box.title)
        assertEquals(listOf("Skin", "Coins"), box.lootPrizes!!.map { it.title })
        assertEquals("GET /blockchain/v1/prize/home?stage=PRODUCTION&countryCode=IN ", server.requests.single())
    }

    @Test
    fun myPrizesPageOnWithUnopenedLootboxesFirstAndAFailedPageChangesNothing() = runBlocking {
        val viewModel = viewModel()
        val page = "/blockchain/v1/prize/user"
        server.answers[page] = 200 to """{"success":true,"data":{"prizes":[{"_id":"p1"}],
            "unopenedLootboxes":[{"_id":"u1"}],"lastId":"p1"}}"""
        viewModel.getMyPrizes(10)
        server.answers[page] = 200 to """{"success":true,"data":{"prizes":[{"_id":"p2"}],"lastId":"p2"}}"""
        viewModel.getMyPrizes(10)
        server.answers[page] = 500 to "{}"
        viewModel.getMyPrizes(10)
        server.answers[page] = 200 to """{"success":false,"data":{"prizes":[{"_id":"x"}],"lastId":"x"}}"""
        viewModel.getMyPrizes(10)
        awaitMain { true }

        assertEquals(listOf("u1", "p1", "p2"), viewModel.prizes.value!!.map { it.id })
        assertEquals("p2", viewModel.lastId)
        // Each line is cut after stage=PRODUCTION& and trimmed, leaving only the paging query: an
        // empty lastId first, then the id of the last good page.
        assertEquals(
            listOf("lastId=&size=10", "lastId=p1&size=10", "lastId=p2&size=10", "lastId=p2&size=10"),
            server.requests.map { it.substringAfter("stage=PRODUCTION&").trim() }
        )
    }

    @Test
    fun claimsPostTheNewCountAndBalanceAndFailuresGiveNothing() = runBlocking {
        val events = mutableListOf<Pair<Int, Any?>>()
        EventBus.subscribe(36, null) { events += 36 to it }
        EventBus.subscribe(35, null) { events += 35 to it }
        val viewModel = viewModel()

        server.answers["/blockchain/v1/prize/lootbox/b1"] = 200 to """{"success":true,"data":{"prizes":[{"_id":"won"}],
            "prizeCount":3,"gcBalance":120}}"""
        viewModel.claimLootbox("b1", "u7")
        awaitMain { viewModel.lootboxPrizes.value != null }
        assertEquals(listOf("won"), viewModel.lootboxPrizes.value!!.content!!.prizes!!.map { it.id })
        // The prize count 3 arrives on 36 before the balance 120 on 35.
        assertEquals(listOf(36 to 3L, 35 to 120L), events)
        assertEquals("POST /blockchain/v1/prize/lootbox/b1?signature=u7&countryCode=IN ", server.requests.last())

        server.answers["/blockchain/v1/prize/user/s1"] = 200 to """{"success":false,"data":{"prizeCount":9,"gcBalance":9}}"""
        viewModel.claimPrizeLootbox("s1")
        // A refused claim replaces the value with one whose content is null, and its prizeCount
        // and gcBalance of 9 are never posted.
        awaitMain { viewModel.lootboxPrizes.value?.content == null }
        assertNull(viewModel.lootboxPrizes.value!!.content)
        assertTrue(server.requests.last().startsWith("POST /blockchain/v1/prize/user/s1?stage=PRODUCTION&countryCode=IN"))

        val share = "/blockchain/v1/prize/user/claim-social-share/p1"
        server.answers[share] = 200 to """{"success":true,"data":{"gcBalance":140}}"""
        var claimed: Boolean? = null
        claimShareGc(viewModel, "p1") { claimed = it }
        // This is checked straight after the call with no wait, because the callback has already
        // run when claimShareGc returns.
        assertEquals(true, claimed)
        server.answers[share] = 500 to "{}"
        claimShareGc(viewModel, "p1") { claimed = it }
        assertEquals(false, claimed)
        awaitMain { true }
        // Only the successful share claim adds a balance, 140 on 35; the 500 adds nothing.
        assertEquals(listOf(36 to 3L, 35 to 120L, 35 to 140L), events)
    }

    @Test
    fun openingALootboxPrizeShowsThePrizeWon() {
        server.answers["/blockchain/v1/prize/user/s1"] = 200 to """{"success":true,"data":{"prizes":[{"_id":"won","title":"Gift card"}]}}"""
        val screen = org.robolectric.Robolectric.buildActivity(tv.heyo.app.feature.leaderboard.views.MyPrizesActivity::class.java).setup().get()
        // The tapped row's "open" (the prize list's callback).
        screen.onOpenLootbox(com.google.gson.Gson().fromJson("""{"_id":"s1","title":"Lootbox"}""", tv.heyo.app.data.model.lootbox.MyPrize::class.java))
        var shown: tv.heyo.app.feature.leaderboard.views.PrizeDetailDialog? = null
        // args.id is the won prize's id from the answer, not the tapped box's s1.
        awaitMain { (screen.supportFragmentManager.findFragmentByTag("PrizeDetailDialog") as tv.heyo.app.feature.leaderboard.views.PrizeDetailDialog?).also { shown = it } != null }
        assertEquals("won", shown!!.args.id)
    }
}
