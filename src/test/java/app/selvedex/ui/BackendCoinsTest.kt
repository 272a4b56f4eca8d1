package app.selvedex.ui

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import app.valrolin.InteractionViewModel
import app.valrolin.getVideoTipsCoroutine
import avatar.repository.UserDataSource
import com.cyderen.base.data.models.VideoTip
import com.paytm.pgsdk.PaytmPGActivity
import feed.idleUntil
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.freshApp
import server.signInAs
import tv.heyo.app.feature.leaderboard.LeaderboardViewModel
import tv.heyo.app.feature.payment.PaymentActivity

/**
 * Against the app's backend stand-in (stubs/server), started in this run: a tip sent as the tip sheet sends it moves
 * coins from the sender to the clip's creator and shows in the clip's tips and the coin leaderboard; a payment
 * started through PaymentActivity gets an order and a checkout, and stays unpaid even when the checkout says paid.
 */
@RunWith(RobolectricTestRunner::class)
class BackendCoinsTest {

    private val backend = server.Server.start()
    private val mira = "u1000000000000000000001"
    private val clip = "v1000000000000000000001"

    @Before
    fun fresh() {
        freshApp()
        GcManager.cachedGcInfo = null
    }

    @After
    fun tearDown() {
        backend.stop(0)
        PaytmPGActivity.setTestResponse(null)
        org.koin.core.context.stopKoin()
    }

    private fun balance() = runBlocking { GcManager.getGcInfo()!!.gcBalance }

    @Test
    fun aTipMovesCoinsToTheCreatorAndShowsInTheClipsTips() {
        signInAs("+15550100002")
        val tobi = app.prefs.UserPrefs.getUserId()
        val users = GlobalContext.get().get<UserDataSource>()
        assertEquals(false to "Not enough GC to tip.", runBlocking { users.changeUsername("260", mira, tobi, clip, 0) })
        assertEquals(true to "Sent 30 GC to mira", runBlocking { users.changeUsername("30", mira, tobi, clip, 0) })
        assertEquals(270L, balance())

        val tips = MutableLiveData<List<VideoTip>?>()
        runBlocking { getVideoTipsCoroutine(GlobalContext.get().get<InteractionViewModel>(), clip, tips) }
        idleUntil { tips.value != null }
        assertEquals(listOf("tobi|20", "tobi|30"), tips.value!!.map { "${it.userName}|${it.amount}" })

        signInAs("+15550100001")
        assertEquals(530L, balance())
        val board = GlobalContext.get().get<LeaderboardViewModel>()
        board.dailyLeaderboard.observeForever { }
        board.loadLeaderboard(LeaderboardViewModel.Period.DAILY)
        idleUntil { !board.dailyLeaderboard.value.isNullOrEmpty() }
        assertEquals(listOf("mira (you)|1|530", "mira|1|530", "tobi|2|300"),
            board.dailyLeaderboard.value!!.take(3).map { "${it.username}|${it.rank}|${it.glipScore}" })
    }

    @Test
    fun aStartedPaymentIsShownAsAnOrderAndStaysUnpaid() {
        signInAs("+15550100001")
        fun pay(): PaymentActivity {
            val intent = Intent(RuntimeEnvironment.getApplication(), PaymentActivity::class.java).putExtra("amount", "150")
                .putExtra("params", hashMapOf("payment_for" to "pwm", "payment_for_id" to "pw1:1")).putExtra("source", "PAYTM")
            val activity = Robolectric.buildActivity(PaymentActivity::class.java, intent).setup().get()
            var checkout: Intent? = null
            idleUntil { shadowOf(activity).nextStartedActivity?.also { checkout = it } != null }
            assertTrue(checkout!!.getStringExtra("txnToken")!!.isNotEmpty())
            Robolectric.buildActivity(PaytmPGActivity::class.java, checkout).setup()
            idleUntil { activity.isFinishing }
            return activity
        }
        assertEquals(2, shadowOf(pay()).resultCode)

        // Even a checkout that reports a payment (the test's own answer) is not confirmed by the server.
        PaytmPGActivity.setTestResponse(Bundle().apply { putString("STATUS", "TXN_SUCCESS") })
        assertEquals(2, shadowOf(pay()).resultCode)
        assertEquals(500L, balance())
    }
}
