package app.leaderboard.prizes

import android.os.Looper
import android.view.View
import app.prefs.UserPrefs.CountryPrefs
import events.EventBus
import feed.idleUntil
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.freshApp
import server.signInAs
import tv.heyo.app.feature.lootbox.EventsStatus
import tv.heyo.app.feature.lootbox.OpenLootBoxActivity
import tv.heyo.app.feature.lootbox.OpenLootboxFragment

/**
 * Against the app's backend stand-in (stubs/server), started in this run: the prizes screen's view model lists the
 * seeded lootboxes and the user's prizes, and a box opened shows its prize there and in the balance; the daily box's
 * screen shows what it can give, opens a loot once a day and lists it among the user's claims.
 */
@RunWith(RobolectricTestRunner::class)
class BackendPrizesTest {

    @get:Rule
    val backend = server.Backend()

    @Before
    fun signIn() {
        freshApp()
        CountryPrefs.countryCode = "IN"
        signInAs("+15550100001")
    }

    @After
    fun tearDown() {
        EventBus.unsubscribe(35)
    }

    private fun prizes() = GlobalContext.get().get<PrizesViewModel>().apply { runBlocking { getMyPrizes(10) } }.prizes.value!!

    @Test
    fun anOpenedLootboxShowsItsPrizeInMyPrizesAndTheBalance() {
        val viewModel = GlobalContext.get().get<PrizesViewModel>()
        viewModel.getPrizesHome()
        idleUntil { viewModel.homePage.value != null }
        val home = viewModel.homePage.value!!
        assertEquals(listOf("Bronze box", "Gold box"), home.lootboxes!!.map { it.title })
        assertEquals(listOf("50 GC", "Skin code", "Mystery box"), home.lootboxes!![0].lootPrizes!!.map { it.title })
        assertEquals(listOf(3L, 500L), listOf(home.myPrizes, home.balance))
        assertEquals(listOf("Mystery box", "Skin code", "50 GC"), prizes().map { it.title })

        // The won Mystery box opens a Gold box for free; coins it gives are paid at once.
        val balances = mutableListOf<Any?>()
        EventBus.subscribe(35, null) { balances += it }
        runBlocking { viewModel.claimLootbox("b2", "up2") }
        idleUntil { viewModel.lootboxPrizes.value != null }
        val won = viewModel.lootboxPrizes.value!!.content!!.prizes!!.single()
        assertTrue(won.title in listOf("50 GC", "Skin code", "Gaming headset"))
        idleUntil { balances.isNotEmpty() }
        assertEquals(if (won.title == "50 GC") 550L else 500L, balances.single())

        assertEquals(listOf(won.id, "up1", "up3"), prizes().map { it.id })
    }

    @Test
    fun theDailyBoxScreenOpensALootOnceADayAndListsItAmongMyClaims() {
        val activity = Robolectric.buildActivity(OpenLootBoxActivity::class.java).setup().get()
        idleUntil { activity.supportFragmentManager.findFragmentByTag("OpenLootboxFragment")?.view != null }
        val fragment = activity.supportFragmentManager.findFragmentByTag("OpenLootboxFragment") as OpenLootboxFragment
        val binding = fragment.binding!!
        idleUntil { binding.rvPrizes.adapter != null }
        assertEquals(3, binding.rvPrizes.adapter!!.itemCount)

        binding.btnOpenLootbox.performClick()
        idleUntil { fragment.claimResponse != null }
        shadowOf(binding.videoView).onCompletionListener.onCompletion(null)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(binding.tvClaimedPrizeTitle.text.toString() in listOf("10 GC", "25 GC", "Gold border"))
        // The next box waits a day.
        idleUntil { binding.countdownContainer.visibility == View.VISIBLE }
        assertEquals(View.GONE, binding.btnOpenLootbox.visibility)

        val mine = androidx.lifecycle.MutableLiveData<EventsStatus>()
        runBlocking { fragment.viewModel.fetchMyPrizes(mine) }
        idleUntil { mine.value != null }
        val claims = (mine.value as EventsStatus.Response).data.claimed
        assertEquals(listOf(fragment.claimResponse!!.claimed.lootBoxId, "d1"), claims.map { it.lootBoxId })
    }
}
