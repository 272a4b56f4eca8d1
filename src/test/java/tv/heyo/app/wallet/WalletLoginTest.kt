/*
 * Serves the page stubs/server/wallet/index.html at /wallet-android/ and opens WalletLoginActivity
 * with source test. It checks that the WebView loaded that URL with action=login. It then calls
 * the registered bridge by reflection, as the page's script would. After the main looper runs, the
 * address must be stored, the wallet marked connected and the screen finishing.
 */
package tv.heyo.app.wallet

import android.content.Intent
import android.webkit.WebView
import feed.LocalApiServer
import java.io.File
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tv.heyo.app.feature.w2e.ui.WalletLoginActivity

/** The wallet login: the page on this machine's server (glip.wallet_url) hands its address to the app's bridge. */
@RunWith(RobolectricTestRunner::class)
class WalletLoginTest {

    private val server = LocalApiServer()

    @After
    fun tearDown() {
        server.close()
        org.koin.core.context.stopKoin()
    }

    @Test
    fun theAddressThePageHandsBackIsStored() {
        server.answers["/wallet-android/"] = 200 to File("stubs/server/wallet/index.html").readText()
        val activity = Robolectric.buildActivity(WalletLoginActivity::class.java, Intent().putExtra("source", "test")).setup().get()
        // The WebView is taken as the first child of the content view.
        val webView = activity.window.decorView.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as WebView
        val loaded = shadowOf(webView).lastLoadedUrl
        assertEquals("http://localhost:8080/wallet-android/?action=login&source=test", loaded)
        // The page served there answers a login through the bridge the screen added, as its script does.
        assertTrue(URL(loaded).readText().contains("answer(true, 'login', address())"))
        val bridge = shadowOf(webView).getJavascriptInterface("WalletActionInterface")
        // The interface is looked up by name and comes back as a plain object, so its method is
        // found and called by reflection. isAccessible lets the call reach it even if its class is
        // not public.
        bridge.javaClass.getMethod("onWalletActionCallback", Boolean::class.java, String::class.java, String::class.java)
            .apply { isAccessible = true }.invoke(bridge, true, "login", "0x00000000000000000000000000000000000000aa")
        // Storage and finishing are checked only after queued main-looper work has run.
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        assertEquals("0x00000000000000000000000000000000000000aa", WalletHelper.getWalletAddress())
        assertTrue(WalletHelper.isWalletConnected())
        assertTrue(activity.isFinishing)
    }
}
