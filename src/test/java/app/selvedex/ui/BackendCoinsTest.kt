package app.selvedex.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.valrolin.InteractionViewModel
import app.valrolin.getVideoTipsCoroutine
import avatar.repository.UserDataSource
import com.cyderen.base.data.models.VideoTip
import com.paytm.pgsdk.PaytmPGActivity
import feed.idleUntil
import glip.gg.R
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.freshApp
import server.signInAs
import tv.heyo.app.feature.leaderboard.LeaderboardViewModel
import tv.heyo.app.feature.payment.PaymentActivity
import tv.heyo.app.feature.symero.SymeRoBookingActivity
import tv.heyo.app.feature.symero.viewmodel.SymeRoViewModel

/**
 * Against the app's backend stand-in (stubs/server), started in this run: a tip sent as the tip sheet sends it moves
 * coins from the sender to the clip's creator and shows in the clip's tips and the coin leaderboard; a play-with-me
 * slot's payment gets an order and a checkout, stays unpaid even when the checkout says paid, and the screen says so.
 */
@RunWith(RobolectricTestRunner::class)
class BackendCoinsTest {

    @get:Rule
    val backend = server.Backend()
    private val mira = "1"
    private val clip = "v1000000000000000000001"

    @Before
    fun fresh() {
        freshApp()
        GcManager.cachedGcInfo = null
    }

    @After
    fun tearDown() {
        PaytmPGActivity.setTestResponse(null)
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
    fun aSlotBookingsPaymentGetsAnOrderButIsRefusedAsUnpaidAndTheScreenSaysSo() {
        signInAs("+15550100001")
        val creators = GlobalContext.get().get<SymeRoViewModel>()
        creators.leadPlayers.observeForever { }
        idleUntil { creators.leadPlayers.value != null }
        val (offer, kesh) = creators.findPlayerAndProfile("3")!!
        val app = RuntimeEnvironment.getApplication()
        val booking = Robolectric.buildActivity(SymeRoBookingActivity::class.java, Intent(app, SymeRoBookingActivity::class.java)
            .putExtra("args", SymeRoBookingActivity.PWMBookingArgs(offer, kesh))).setup().get()
        // Two slots the user booked already, then the one still open, which is chosen as a tap on its row does.
        assertEquals(3, booking.findViewById<RecyclerView>(R.id.rv_items).adapter!!.itemCount)
        booking.selectedSlots += offer!!.availableSlots!!.single()!!.id!!
        booking.updateSelectionSummary()
        booking.findViewById<View>(R.id.btn_start_payment).performClick()

        // The order opens the checkout; even a checkout that reports a payment (the test's own answer) is not
        // confirmed by the server, so the booking says the payment failed.
        PaytmPGActivity.setTestResponse(Bundle().apply { putString("STATUS", "TXN_SUCCESS") })
        val started = shadowOf(booking).nextStartedActivityForResult
        val payment = Robolectric.buildActivity(PaymentActivity::class.java, started.intent).setup().get()
        var checkout: Intent? = null
        idleUntil { shadowOf(payment).nextStartedActivity?.also { checkout = it } != null }
        assertTrue(checkout!!.getStringExtra("txnToken")!!.isNotEmpty())
        Robolectric.buildActivity(PaytmPGActivity::class.java, checkout).setup()
        idleUntil { payment.isFinishing }
        shadowOf(booking).receiveResult(started.intent, shadowOf(payment).resultCode, shadowOf(payment).resultIntent)
        assertEquals(app.getString(R.string.error_completing_payment), ShadowToast.getTextOfLatestToast())
        assertEquals(500L, balance())
    }
}
