package tv.heyo.app.wallet

import android.net.Uri
import android.os.Looper
import android.util.Base64
import androidx.appcompat.app.AppCompatActivity
import app.prefs.UserPrefs
import feed.LocalApiServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tv.heyo.app.HeyoApplication
import tv.heyo.app.glip.DeeplinkHandler

/** The wallet browser, opened from its deep link with a wallet connected, loads the page with the wallet bridge and script. */
@RunWith(RobolectricTestRunner::class)
class WalletWebBrowserActivityTest {

    private val server = LocalApiServer()

    @After
    fun tearDown() {
        server.close()
        HeyoApplication.appValid = false
        org.koin.core.context.stopKoin()
    }

    @Test
    fun pageLoadsWithTheWalletBridgeAndScript() {
        HeyoApplication.appValid = true // the app's validity gate, which a device passes at start
        UserPrefs.isLogin = true
        UserPrefs.userId = "u1"
        WalletHelper.setWalletConnected("0xabc")
        server.answers["/dapp"] = 200 to "<script>ethereum.request({method: 'eth_accounts'})</script>"
        val page = "http://localhost:8080/dapp"
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The page URL is encoded so that its own colon and slashes survive as a single url query
        // value.
        DeeplinkHandler.handleDeeplink(host, Uri.parse("glipwallet://open_url?url=" + Uri.encode(page)))
        val intent = shadowOf(host).nextStartedActivity

        val activity = Robolectric.buildActivity(WalletWebBrowserActivity::class.java, intent).setup().get()
        val webView = activity.webView!!
        val shadow = shadowOf(webView)
        assertEquals(page, shadow.lastLoadedUrl)
        val bridge = shadow.getJavascriptInterface("WalletActionInterface") as WalletWebBrowserActivity.WalletJsBridge

        // Robolectric's WebView loads no pages, so the finished callback is fired by hand.
        shadow.webViewClient.onPageFinished(webView, page)
        val script = activity.assets.open("wallet_inject.js").use { it.readBytes() }
        assertTrue(shadow.lastLoadedUrl.startsWith("javascript:"))
        // NO_WRAP keeps the Base64 text on one line, so the whole script must appear as one
        // unbroken run in the URL.
        assertTrue(shadow.lastLoadedUrl.contains(Base64.encodeToString(script, Base64.NO_WRAP)))

        bridge.handleRequest("eth_accounts", "")
        // The answer is checked only after the main looper has run.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("javascript:window.walletConnectLib.onMessage('eth_accounts', '0xabc')", shadow.lastLoadedUrl)
    }
}
