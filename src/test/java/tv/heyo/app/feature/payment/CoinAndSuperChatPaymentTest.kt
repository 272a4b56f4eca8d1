/*
 * Covers coin purchase, super-chat payment choice and the wallet entry for a signed-in user.
 * Before each test, signIn clears GcManager's billing client and readiness and seeds a cached
 * balance of 5 with one product; tearDown clears the cache again. The coin test shows the buy
 * sheet through IntentLauncher, then posts an event on EventBus that plays the store's purchase
 * result. The other tests read the payment dialog's callback and the activity that the wallet
 * launcher starts.
 */
package tv.heyo.app.feature.payment

import android.os.Looper
import android.view.View
import app.prefs.PrefStore
import app.prefs.UserPrefs
import app.selvedex.ui.GcManager
import events.EventBus
import feed.idleUntil
import glip.gg.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import tv.heyo.app.glip.GCBalanceDialogFragment
import tv.heyo.app.glip.GCBuyDialogFragment
import tv.heyo.app.glip.IntentLauncher
import tv.heyo.app.glip.models.GcInfoResponse
import tv.heyo.app.feature.w2e.ui.WalletLoginActivity

/**
 * Coins, super chats and the wallet as a signed-in user reaches them. No store or payment service answers here:
 * every purchase ends refused, unless the test's own call answers for the store.
 */
@RunWith(RobolectricTestRunner::class)
class CoinAndSuperChatPaymentTest {

    @Before
    fun signIn() {
        PrefStore.sharedPreferences = null
        UserPrefs.isLogin = true
        UserPrefs.userId = "me"
        // With no billing client and billing not ready, no purchase can start, which the first
        // test expects to end in an error toast.
        GcManager.billingClient = null
        GcManager.billingReady = false
        // GcManager's fields are global state, so each test resets them here rather than
        // inheriting a previous test's values.
        GcManager.cachedGcInfo = GcInfoResponse(gcBalance = 5, playProducts = listOf("gc.pack.1"))
    }

    @After
    fun tearDown() {
        GcManager.cachedGcInfo = null
        org.koin.core.context.stopKoin()
    }

    /**
     * Runs every task queued on the main looper, so a shown dialog is attached before it is looked
     * up by tag.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * A plain AppCompatActivity is enough to host the dialogs, since they are shown through its
     * fragment manager.
     */
    private fun host() = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup().get()

    @Test
    fun theCoinSheetShowsTheStoresAnswerAndAPurchaseResult() {
        val host = host()
        IntentLauncher.showGcBuyDialog(host, GCBuyDialogFragment.GcBuyArgs("Buy", "test", "gc"))
        idle()
        val sheet = host.supportFragmentManager.findFragmentByTag("GCBuyDialogFragment") as GCBuyDialogFragment
        // No store on this machine: the sheet says so and stops waiting.
        idleUntil { ShadowToast.getTextOfLatestToast() == host.getString(R.string.error_starting_purchase) }
        // A hidden spinner with the sheet still added means the sheet stopped waiting without
        // closing.
        assertEquals(View.GONE, sheet.binding!!.progressBar.visibility)
        assertTrue(sheet.isAdded)

        // The store's answer to a purchase, given by this test: the sheet closes and the balance sheet opens.
        EventBus.post(37, Triple(true, "Coins added", ""))
        idle()
        assertEquals("Coins added", ShadowToast.getTextOfLatestToast())
        // The balance sheet is found by its tag, which shows the buy sheet handed over to it.
        assertTrue(host.supportFragmentManager.findFragmentByTag("GCBalanceDialogFragment") is GCBalanceDialogFragment)
    }

    @Test
    fun aSuperChatsPaymentButtonsHandOnTheirMethod() {
        val chosen = mutableListOf<String>()
        val host = host()
        // The callback receives the chosen method's name, and both dialogs append to the same
        // list.
        SuperChatPaymentDialog(100, "Group", "hello", { chosen += it }).show(host.supportFragmentManager, "SelectPaymentMethodDialog")
        idle()
        val dialog = host.supportFragmentManager.findFragmentByTag("SelectPaymentMethodDialog") as SuperChatPaymentDialog
        dialog.dialog!!.findViewById<View>(R.id.btn_paytm).performClick()
        // A second dialog is used to press the other button. The list order follows the click
        // order, paytm then razorpay.
        SuperChatPaymentDialog(100, "Group", "hello", { chosen += it }).also {
            it.show(host.supportFragmentManager, "again")
            idle()
            it.dialog!!.findViewById<View>(R.id.btn_razorpay).performClick()
        }
        assertEquals(listOf("paytm", "razorpay"), chosen)
    }

    @Test
    fun myWalletAsksAUserWithNoWalletToConnectFirst() {
        val host = host()
        IntentLauncher.showWithCallback(host, "reward_page")
        // Only the class name of the started intent is checked, not its extras.
        assertEquals(WalletLoginActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
    }
}
