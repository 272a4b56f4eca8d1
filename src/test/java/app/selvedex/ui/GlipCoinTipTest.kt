/*
 * Covers GcManager's balance fetch and cache, its Play Billing purchase listener, tipping through
 * UserDataSource.changeUsername, and TipLeaderboardViewModel, all against a LocalApiServer.
 * GcManager.cachedGcInfo is reached without an instance and outlives a test, so it is cleared
 * along with the preference store before each test. Balance announcements go out on EventBus
 * channel 35, whose observers are removed after each test.
 */
package app.selvedex.ui

import android.os.Looper
import app.prefs.PrefStore
import avatar.repository.UserDataSource
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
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
import tv.heyo.app.feature.leaderboard.TipLeaderboardViewModel
import tv.heyo.app.glip.models.GcInfoResponse

/**
 * Glip coins: the balance (GcManager, through the Koin-built user repository), a bought coin pack, tips
 * (the tip sheet's call, UserApi.tipBtx) and the tip leaderboards. Absolute-URL endpoints reach the
 * test's server through ServerHostInterceptor (api.service.example: the host of glip.vocal_base_url).
 */
@RunWith(RobolectricTestRunner::class)
class GlipCoinTipTest {

    private val server = LocalApiServer()
    /**
     * Collects each value announced on 35 in the balance test.
     */
    private val balances = mutableListOf<Any?>()

    @Before
    fun freshStore() {
        PrefStore.sharedPreferences = null
        GcManager.cachedGcInfo = null
    }

    @After
    fun tearDown() {
        server.close()
        EventBus.unsubscribe(35)
        org.koin.core.context.stopKoin()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun users() = GlobalContext.get().get<UserDataSource>()

    @Test
    fun theBalanceIsFetchedStoredAndAnnounced() = runBlocking {
        // The subscription comes before the fetch so the announcement is caught; idle() below
        // delivers it.
        EventBus.subscribe(35, null, androidx.lifecycle.Observer<Any?> { balances += it })
        server.answers["/blockchain/v1/glip-coin/info/"] = 200 to
            """{"success":true,"data":{"gcBalance":1200,"gcTransferrable":200,"gcReward":1000}}"""

        assertEquals(1200L, GcManager.getGcInfo()!!.gcBalance)
        idle()
        // The fetch stores the balance, transferable and reward amounts under three separate keys.
        assertEquals(listOf(1200L, 200L, 1000L), listOf("gc_balance", "gc_balance_transferrable", "gc_balance_reward").map { PrefStore.getValue(0L, it) })
        assertEquals(listOf<Any?>(1200L), balances)

        // A refused answer keeps what is stored.
        server.answers["/blockchain/v1/glip-coin/info/"] = 200 to """{"success":false,"message":"no wallet"}"""
        assertNull(GcManager.getGcInfo())
        assertEquals(1200L, PrefStore.getValue(0L, "gc_balance"))
    }

    @Test
    fun onlyAPurchasedCoinPackIsCredited() {
        GcManager.cachedGcInfo = GcInfoResponse(gcBalance = 50)
        // Builds a Play Billing Purchase from JSON. A purchaseState of 4 reads as PENDING and 0 as
        // PURCHASED, while response code 0 is OK and 1 is USER_CANCELED.
        fun bought(state: Int) = Purchase(
            """{"orderId":"o","productId":"gc.pack","purchaseState":$state,"purchaseToken":"t","acknowledged":true}""", "sig"
        )
        val ok = BillingResult.newBuilder().setResponseCode(0).build()
        // The store's answers, given by this test.
        GcManager.purchaseListener.onPurchasesUpdated(ok, listOf(bought(4)))
        GcManager.purchaseListener.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(1).build(), listOf(bought(0)))
        // A pending purchase under OK and a purchased one under a cancelled response both leave
        // the seeded 50.
        assertEquals(50L, GcManager.cachedGcInfo!!.gcBalance)

        GcManager.purchaseListener.onPurchasesUpdated(ok, listOf(bought(0)))
        // Only a purchased pack under OK is credited: 50 plus the pack's 10000 gives 10050, both
        // in the cache and in the store.
        assertEquals(10050L, GcManager.cachedGcInfo!!.gcBalance)
        assertEquals(10050L, PrefStore.getValue(0L, "gc_balance"))
    }

    @Test
    fun aTipIsSentWithItsPermitAndAFailureIsReported() = runBlocking {
        server.answers["/blockchain/v1/glip-coin/tip-btx/"] = 200 to """{"success":true,"message":"sent"}"""

        // changeUsername is the call that posts to tip-btx here, and it returns success together
        // with the server's message.
        assertEquals(true to "sent", users().changeUsername("2.5", "u-9", "sig a&b", "v-1", 1))
        val sent = server.requests.single()
        // Parameters are percent-encoded with a space as %20, so sig a&b becomes sig%20a%26b.
        assertTrue(sent, sent.startsWith("POST /blockchain/v1/glip-coin/tip-btx/?amount=2.5&toUser=u-9&signature=sig%20a%26b&videoId=v-1&btxType=1"))

        server.answers["/blockchain/v1/glip-coin/tip-btx/"] = 200 to """{"success":false,"message":"not enough GC"}"""
        assertEquals(false to "not enough GC", users().changeUsername("2.5", "u-9", "s", "v-1", 0))
        server.answers["/blockchain/v1/glip-coin/tip-btx/"] = 500 to "{}"
        // An HTTP 500 still gives a pair, with false first.
        assertFalse(users().changeUsername("2.5", "u-9", "s", "v-1", 0).first)
    }

    @Test
    fun tipLeaderboardsPutTheUserFirstAndRankTheRest() {
        server.answers["/api/v1/tips/leaderboard"] = 200 to """{"success":true,"data":{
            "leaderboardUnlocked":{"leaderboard":[{"userId":"a","score":"9"},{"userId":"b","score":"4"}],"self":{"userId":"me","score":"1","rank":"-1"}},
            "leaderboardLocked":{"leaderboard":[{"userId":"b","score":"7"}]},
            "leaderboardCombined":{"leaderboard":[],"self":{"userId":"me","score":"1","rank":"12"}},
            "users":{"a":{"username":"ann","pictureUri":"a.png"},"b":{"username":"bob","pictureUri":"b.png"}}}}"""
        val viewModel = GlobalContext.get().get<TipLeaderboardViewModel>()
        // The TIPPERS type is sent as type=tippers.
        viewModel.fetchLeaderboards(TipLeaderboardViewModel.TipLeaderboardType.TIPPERS)
        val end = System.currentTimeMillis() + 15_000
        // Unlike the other waits, this one fails on timeout and reports the recorded requests.
        // combinedLeaderboard must already hold a list, since its value is dereferenced with !!.
        while (viewModel.combinedLeaderboard.value!!.isEmpty()) {
            check(System.currentTimeMillis() < end) { "timed out; requests: ${server.requests}" }
            idle()
            Thread.sleep(20)
        }

        assertTrue(server.requests.single(), server.requests.single().startsWith("GET /api/v1/tips/leaderboard?type=tippers"))
        val unlocked = viewModel.unlockedLeaderboard.value!!
        // The self entry is put first and its rank -1 is shown as NA, while a and b get ranks 1
        // and 2 from their positions.
        assertEquals(listOf("me", "a", "b"), unlocked.map { it.userId })
        assertEquals(listOf("NA", "1", "2"), unlocked.map { it.rank })
        // Locked entries get their usernames from the users map, so b becomes bob.
        assertEquals(listOf("bob"), viewModel.lockedLeaderboard.value!!.map { it.username })
        // The combined board holds only the self entry, keeping the server's rank 12.
        assertEquals("12", viewModel.combinedLeaderboard.value!!.single().rank)
    }
}
