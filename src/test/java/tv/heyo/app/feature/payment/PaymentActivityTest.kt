/*
 * Runs PaymentActivity end to end against a LocalApiServer and PaytmPGActivity's test-response
 * hook. startPayment seeds a successful order answer and launches the activity with amount, params
 * and source extras. runCheckout waits for the started checkout intent, checks that it targets
 * PaytmPGActivity with the order's token, and builds that activity so it answers. Tests then read
 * the payment activity's result code, its order_id extra, and the request lines the server logged
 * with their JSON bodies. tearDown resets the test response so that a paid answer does not carry
 * into later tests.
 */
package tv.heyo.app.feature.payment

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import com.paytm.pgsdk.PaytmPGActivity
import feed.LocalApiServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * A slot payment as SymeRoBookingActivity starts it: PaymentActivity creates the order on the server, opens the
 * Paytm checkout (the SDK's stand-in, unpaid unless this test sets its answer) and verifies what comes back.
 */
@RunWith(RobolectricTestRunner::class)
class PaymentActivityTest {

    private val server = LocalApiServer()

    @After
    fun tearDown() {
        server.close()
        PaytmPGActivity.setTestResponse(null)
        org.koin.core.context.stopKoin()
    }

    /**
     * Polls done for up to 15 000 ms, idling the main looper and sleeping 20 ms between checks so
     * work on other threads can finish. On timeout the message lists every logged request.
     */
    private fun await(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what; requests: ${server.requests}" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun startPayment(): PaymentActivity {
        server.answers["/api/v1/payment/start"] = 200 to
            """{"success":true,"data":{"txn_id":"order-7","txnToken":"tok","source":"PAYTM"}}"""
        // The params map is sent as a HashMap extra. Its two entries are expected as top-level
        // fields of the start request, as the first test checks.
        val intent = Intent(RuntimeEnvironment.getApplication(), PaymentActivity::class.java)
            .putExtra("amount", "150")
            .putExtra("params", hashMapOf("payment_for" to "pwm", "payment_for_id" to "a,b"))
            .putExtra("source", "PAYTM")
        return Robolectric.buildActivity(PaymentActivity::class.java, intent).setup().get()
    }

    /** The checkout the order opened, run to its answer. */
    private fun PaymentActivity.runCheckout() {
        var checkout: Intent? = null
        // nextStartedActivity is consumed when read, so the found intent is kept in checkout
        // rather than read a second time.
        await("the checkout") { shadowOf(this).nextStartedActivity?.also { checkout = it } != null }
        assertEquals(PaytmPGActivity::class.java.name, checkout!!.component!!.className)
        assertEquals("tok", checkout!!.getStringExtra("txnToken"))
        // Building the checkout runs it to its answer, which is what the payment activity then
        // acts on.
        Robolectric.buildActivity(PaytmPGActivity::class.java, checkout).setup()
    }

    @Test
    fun anUnpaidCheckoutEndsThePaymentAsFailedWithoutVerifying() {
        val activity = startPayment()
        activity.runCheckout()

        assertTrue(activity.isFinishing)
        // The unpaid checkout gives result code 2 and returns the order id from the start answer,
        // "order-7".
        assertEquals(2, shadowOf(activity).resultCode)
        assertEquals("order-7", shadowOf(activity).resultIntent.getStringExtra("order_id"))
        // single() also proves that no completion request followed the unpaid checkout.
        val start = server.requests.single()
        assertTrue(start, start.startsWith("POST /api/v1/payment/start"))
        // Each field is matched as a JSON fragment, so the check holds whatever the field order.
        for (field in listOf("\"source\":\"PAYTM\"", "\"amount\":\"150\"", "\"payment_for\":\"pwm\"", "\"payment_for_id\":\"a,b\"")) {
            assertTrue(start, start.contains(field))
        }
    }

    @Test
    fun aPaidCheckoutIsVerifiedAndOnlyAConfirmedOrderSucceeds() {
        // The test's own call makes the checkout answer with a payment.
        PaytmPGActivity.setTestResponse(Bundle().apply { putString("STATUS", "TXN_SUCCESS"); putInt("CODE", 1) })
        server.answers["/api/v1/payment/complete"] = 200 to """{"success":true,"data":{"status":"Confirmed","order_id":"order-7"}}"""
        val paid = startPayment()
        paid.runCheckout()
        await("the verification") { paid.isFinishing }

        // Result 1 comes only with status Confirmed. The PENDING answer below has the same success
        // flag and gives 2.
        assertEquals(1, shadowOf(paid).resultCode)
        val complete = server.requests.last()
        assertTrue(complete, complete.startsWith("POST /api/v1/payment/complete"))
        // Only the string values of the checkout's answer are sent, under the order's id.
        assertTrue(complete, complete.contains("\"txn_id\":\"order-7\"") && complete.contains("\"STATUS\":\"TXN_SUCCESS\""))
        assertFalse(complete, complete.contains("CODE"))

        // This second round runs in a fresh activity with a new answer, so only the status decides
        // its result.
        PaytmPGActivity.setTestResponse(Bundle().apply { putString("STATUS", "TXN_SUCCESS") })
        server.answers["/api/v1/payment/complete"] = 200 to """{"success":true,"data":{"status":"PENDING","order_id":"order-7"}}"""
        val pending = startPayment()
        pending.runCheckout()
        await("the verification") { pending.isFinishing }
        assertEquals(2, shadowOf(pending).resultCode)
    }

    @Test
    fun failedServerAnswersNeverSucceed() {
        // The verification call fails: the payment ends as failed.
        PaytmPGActivity.setTestResponse(Bundle().apply { putString("STATUS", "TXN_SUCCESS") })
        server.answers["/api/v1/payment/complete"] = 500 to "{}"
        val failed = startPayment()
        failed.runCheckout()
        await("the verification") { failed.isFinishing }
        assertEquals(2, shadowOf(failed).resultCode)

        // The order is refused: its message shows and no checkout opens.
        server.requests.clear()
        server.answers["/api/v1/payment/start"] = 200 to """{"success":false,"message":"Slots are taken"}"""
        val intent = Intent(RuntimeEnvironment.getApplication(), PaymentActivity::class.java)
            .putExtra("amount", "150").putExtra("source", "PAYTM")
        val refused = Robolectric.buildActivity(PaymentActivity::class.java, intent).setup().get()
        await("the order") { ShadowToast.getTextOfLatestToast() == "Slots are taken" }
        // Null means no activity was started, so no checkout opened, and the activity stays open
        // after showing the message.
        assertNull(shadowOf(refused).nextStartedActivity)
        assertFalse(refused.isFinishing)
    }

    @Test
    fun aRazorpayCheckoutOpensWithThePlaceholderKeyAndNothingIsPaid() {
        server.answers["/api/v1/payment/start"] = 200 to """{"success":true,"data":{"txn_id":"order-9","source":"RAZORPAY"}}"""
        val intent = Intent(RuntimeEnvironment.getApplication(), PaymentActivity::class.java)
            .putExtra("amount", "100").putExtra("source", "RAZORPAY")
        val activity = Robolectric.buildActivity(PaymentActivity::class.java, intent).setup().get()
        // Waits for the order request before looking for the started checkout.
        await("the order") { server.requests.isNotEmpty() }
        var checkout: Intent? = null
        await("the checkout") { shadowOf(activity).nextStartedActivity?.also { checkout = it } != null }
        assertEquals("com.razorpay.CheckoutActivity", checkout!!.component!!.className)
        // The assertion passes unless the activity finished with result 1, so an open activity or
        // a failed result both satisfy it.
        assertFalse(activity.isFinishing && shadowOf(activity).resultCode == 1)
    }
}
