/*
 * Signs in as user me with wallet 0xabc before each test, then drives the wallet screens through
 * Robolectric. A wallet page opened from the profile or from a WalletConnect screen is taken from
 * the next started intent, built as WalletActivity, and answered through a bridge bound to its
 * WebView. Dapp requests are injected by calling handlers directly. Results reach the test through
 * the static WalletActivity.callback, which tearDown clears.
 */
package tv.heyo.app.wallet

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import app.prefs.PrefStore
import app.prefs.UserPrefs
import com.trustwallet.walletconnect.models.ethereum.WCEthereumSignMessage
import com.trustwallet.walletconnect.models.ethereum.WCEthereumTransaction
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The wallet: its page opened from the profile (WalletHelper.showWallet), and WalletConnect, where a dapp's
 * link connects through WalletConnectActivity and the dapp's requests are answered by the wallet page.
 */
@RunWith(RobolectricTestRunner::class)
class WalletConnectManagerTest {

    @Before
    fun signedIn() {
        PrefStore.sharedPreferences = null
        UserPrefs.isLogin = true
        UserPrefs.userId = "me"
        WalletHelper.setWalletConnected("0xabc")
    }

    @After
    fun tearDown() {
        // The callback is held statically, so leaving it set would let a later test's answers
        // reach this test's object.
        WalletActivity.callback = null
        org.koin.core.context.stopKoin()
    }

    /**
     * Robolectric queues main-looper work, and this runs everything posted so far.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The wallet page the intent opens, with the bridge its page answers through. */
    /** Opens a dapp's WalletConnect link, as a person's tap on it does. */
    private fun connect(): WalletConnectActivity {
        // This is a WalletConnect v1 URI with topic topic-1, version 1, a percent-encoded bridge
        // URL and key k1.
        val link = "wc:topic-1@1?bridge=https%3A%2F%2Fbridge.example&key=k1"
        val intent = Intent(RuntimeEnvironment.getApplication(), WalletConnectActivity::class.java).setData(Uri.parse(link))
        // setup() runs create, start and resume, and idle() then runs the posted work, so
        // connection state is in place before the assertions.
        return Robolectric.buildActivity(WalletConnectActivity::class.java, intent).setup().get().also { idle() }
    }

    private fun open(intent: Intent): Pair<WalletActivity, WalletActivity.WalletJsBridge> {
        // Each captured intent must target WalletActivity before the page is built from it.
        assertEquals(WalletActivity::class.java.name, intent.component!!.className)
        val page = Robolectric.buildActivity(WalletActivity::class.java, intent).setup().get()
        // The bridge is built on the page's own WebView and activity, so calling it stands in for
        // the page's script.
        return page to WalletActivity.WalletJsBridge(page.webView!!, page)
    }

    @Test
    fun theWalletPageOpensForTheProfileAndClosesOnItsAnswer() {
        val home = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        WalletHelper.showWallet(home, "home")
        val (page, bridge) = open(shadowOf(home).nextStartedActivity)

        assertEquals("http://localhost:8080/wallet-host", page.baseUrl) // glip.wallet_url
        assertEquals("home", page.walletArgs.source)
        bridge.onWalletActionCallback(true, "showWallet", null)
        // A successful showWallet answer closes the page.
        assertTrue(page.isFinishing)
    }

    @Test
    fun aDappLinkConnectsAndItsTransactionGoesToTheWalletPageWithoutGas() {
        val screen = connect()
        // Right after the link opens, the screen shows Connecting and keeps the connection
        // pending.
        assertEquals("Connecting", (screen.binding.listView as TextView).text.toString())
        assertTrue(screen.connectPending)

        // The dapp (through the client the link connected) asks to send a transaction.
        val tx = WCEthereumTransaction("0xabc", "0xdef", "1", "5", "21000", null, "10", "0x")
        WalletConnectManager.client.onEthSendTransaction(7L, tx)
        val (page, bridge) = open(shadowOf(screen).nextStartedActivity)
        assertEquals("sendTx", page.walletArgs.action)
        val sent = JSONObject(page.walletArgs.input)
        // The input handed to the wallet page has no gas key, while the recipient is passed
        // through.
        assertFalse(sent.has("gas"))
        assertEquals("0xdef", sent.getString("to"))

        // Signing actions report the page's result; a refusal cancels the request.
        var answered: String? = null
        WalletActivity.callback = object : WalletActivity.WalletCallback {
            override fun onResult(result: String) { answered = result }
            override fun onCancelled() { answered = "cancelled" }
        }
        // A successful sendTx passes its result string to the callback.
        bridge.onWalletActionCallback(true, "sendTx", "0xhash")
        assertEquals("0xhash", answered)
        // A failed answer ends in onCancelled, even though its action name is signTx rather than
        // sendTx, and the page then finishes.
        bridge.onWalletActionCallback(false, "signTx", null)
        assertEquals("cancelled", answered)
        assertTrue(page.isFinishing)
    }

    @Test
    fun aDappsTypedDataGoesToTheWalletPageToSignAsGiven() {
        val screen = connect()

        val typed = """{"primaryType":"Mail","message":{"contents":"Hi"}}"""
        // Request 8 is a TYPED_MESSAGE whose parameters are the address followed by the JSON.
        // After unnamed.ServiceDefinitions(10) is invoked with it, the screen is expected to have
        // started the wallet page.
        unnamed.ServiceDefinitions(10).invoke(8L, WCEthereumSignMessage(listOf("0xabc", typed), WCEthereumSignMessage.WCSignType.TYPED_MESSAGE))
        val (page, _) = open(shadowOf(screen).nextStartedActivity)
        assertEquals("signMessage", page.walletArgs.action)
        // The typed-data JSON reaches the page exactly as the dapp sent it.
        assertEquals(typed, page.walletArgs.input)
    }
}
