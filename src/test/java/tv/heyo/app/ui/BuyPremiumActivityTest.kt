/*
 * Drives the two premium screens under Robolectric and checks when UserPrefs.isPremium turns true.
 * BuyPremiumActivity is first opened with no billing client. It is then fed restore answers
 * straight through CallbackAdapter.onQueryPurchasesResponse. The paywall activity is opened from
 * IntentLauncher's intent and given PaywallResult values through its onActivityResult. Each test
 * starts with the preferences and billing fields reset in freshStore. The main looper is idled
 * after each step, so posted UI work and toasts land before the assertions read them.
 */
package tv.heyo.app.ui

import android.app.ProgressDialog
import android.content.Intent
import android.os.Looper
import android.view.View
import app.clicks.ResultCallback
import app.dispatch5.CallbackAdapter
import app.prefs.PrefStore
import app.prefs.UserPrefs
import app.selvedex.ui.GcManager
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.EntitlementInfos
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.PurchasesErrorCode
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallResult
import java.util.Date
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import tv.heyo.app.glip.IntentLauncher

/**
 * Premium is bought on BuyPremiumActivity (Play Billing, from the home screen's premium button) or on the
 * RevenueCat paywall (BuyPremiumActivity2, IntentLauncher.openBuyPremium). Nothing here is paid unless the
 * test's own call answers for the store.
 */
@RunWith(RobolectricTestRunner::class)
class BuyPremiumActivityTest {

    @Before
    fun freshStore() {
        // Drops the cached preferences so this test reads its own application's store, not one an
        // earlier test left open.
        PrefStore.sharedPreferences = null
        // With no billing client and billingReady false, neither container shows, and a restore
        // ends in the "Try again" toast.
        GcManager.billingClient = null
        GcManager.billingReady = false
    }

    @After
    fun tearDown() {
        // Each Robolectric test runs in a new application that starts Koin again, so the global
        // context is stopped between tests.
        org.koin.core.context.stopKoin()
    }

    /**
     * Runs every task queued on the paused main looper, so callbacks the activity posted finish
     * before the next assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Builds a Play Billing Purchase from raw JSON and a signature string; only the product id and
     * purchase state change between calls.
     */
    private fun purchase(product: String, state: Int) = Purchase(
        """{"orderId":"o1","packageName":"glip.gg","productId":"$product","purchaseTime":1,
            "purchaseState":$state,"purchaseToken":"t1","acknowledged":true}""", "sig"
    )

    @Test
    fun withoutAStoreNothingIsBoughtAndARestoreFindsNothing() {
        val activity = Robolectric.buildActivity(BuyPremiumActivity::class.java).setup().get()
        idle()

        assertFalse(UserPrefs.isPremium())
        assertEquals(View.GONE, activity.binding.boughtPremiumContainer.visibility)
        assertEquals(View.GONE, activity.binding.buyProductContainer.visibility)
        activity.binding.restorePurchase.performClick()
        idle()
        assertEquals("Try again after some time", ShadowToast.getTextOfLatestToast())
        assertFalse(UserPrefs.isPremium())
    }

    @Test
    fun onlyARestoredLifetimePurchaseThatIsNotPendingGrantsPremium() {
        val activity = Robolectric.buildActivity(BuyPremiumActivity::class.java).setup().get()
        val ok = BillingResult.newBuilder().setResponseCode(0).build()
        // The store's answers to the restore query, given by this test.
        fun restore(result: BillingResult, vararg purchases: Purchase) {
            // Each answer builds a new listener and adapter around a fresh ProgressDialog, so the
            // three answers share no callback object.
            val listener = ResultCallback(ProgressDialog(activity), activity, 2)
            CallbackAdapter(listener, 11).onQueryPurchasesResponse(result, purchases.toMutableList())
            idle()
        }

        // A response code other than 0 shows the error toast, even though a lifetime purchase is
        // listed.
        restore(BillingResult.newBuilder().setResponseCode(6).build(), purchase("glip.premium.lifetime", 0))
        assertEquals("Error restoring purchases", ShadowToast.getTextOfLatestToast())
        // Code 0 still grants nothing when the lifetime product has state 4, which the test's name
        // treats as pending, and the only state-0 purchase is another product.
        restore(ok, purchase("glip.premium.lifetime", 4), purchase("gc.pack.1", 0))
        assertFalse(UserPrefs.isPremium())
        assertEquals(View.GONE, activity.binding.boughtPremiumContainer.visibility)

        // Only this answer, with the lifetime product in state 0, sets premium, shows the bought
        // view and hides the restore button.
        restore(ok, purchase("glip.premium.lifetime", 0))
        assertTrue(UserPrefs.isPremium())
        assertEquals(View.VISIBLE, activity.binding.boughtPremiumContainer.visibility)
        assertEquals(View.GONE, activity.binding.restorePurchase.visibility)
    }

    @Test
    fun thePaywallGrantsPremiumOnlyForAPurchaseOrAnActivePremiumRestore() {
        val home = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        // The "top_bar" source travels in the started intent, which is handed to the paywall and
        // read back later as paywall.source.
        IntentLauncher.openBuyPremium(home, "top_bar")
        val intent = shadowOf(home).nextStartedActivity
        val paywall = Robolectric.buildActivity(BuyPremiumActivity2::class.java, intent).setup().get()
        // The application configures RevenueCat (placeholder key): the paywall opens, answers unpaid and the screen closes.
        assertTrue(com.revenuecat.purchases.Purchases.isConfigured)
        assertTrue(paywall.isFinishing)
        assertFalse(UserPrefs.isPremium())
        assertEquals("top_bar", paywall.source)

        // The paywall's answers, given by this test.
        val customer = CustomerInfo(EntitlementInfos(emptyMap()), emptyMap(), emptyMap(), Date(), 3, Date(), "me", null, Date(),
            JSONObject("""{"subscriber":{"subscriptions":{},"non_subscriptions":{},"entitlements":{}}}"""))
        // Cancelled and Error leave premium unset. The Restored customer has an empty entitlement
        // map, so no active premium is found and the toast says so.
        paywall.onActivityResult(PaywallResult.Cancelled)
        paywall.onActivityResult(PaywallResult.Error(PurchasesError(PurchasesErrorCode.NetworkError, "offline")))
        paywall.onActivityResult(PaywallResult.Restored(customer))
        assertFalse(UserPrefs.isPremium())
        assertEquals("No active premium subscription found.", ShadowToast.getTextOfLatestToast())

        // The same customer, still with no entitlements, grants premium when it arrives as
        // Purchased: a purchase grants by itself, unlike a restore.
        paywall.onActivityResult(PaywallResult.Purchased(customer))
        assertTrue(UserPrefs.isPremium())
    }
}
