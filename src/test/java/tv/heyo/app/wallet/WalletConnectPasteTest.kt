/*
 * Builds WalletConnectActivity for a signed-in user on a 360 by 780 dp screen with native
 * graphics, and saves its window as the wallet-connect PNG. It then checks that clicking the
 * connected-apps row shows no dialog. Clicking Paste, which must have a laid-out size, must show a
 * MaterialDialog titled with the wallet_connect_url string and leave the screen open.
 */
package tv.heyo.app.wallet

import android.view.View
import app.prefs.PrefStore
import app.prefs.UserPrefs
import com.afollestad.materialdialogs.MaterialDialog
import glip.gg.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import server.writePng

/** WalletConnect's screen: Paste opens the dialog for a WalletConnect URL; the connected apps' row opens nothing. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WalletConnectPasteTest {

    @After
    fun tearDown() {
        // The next test's app reads its own store, not this signed-in one.
        PrefStore.sharedPreferences = null
        org.koin.core.context.stopKoin()
    }

    @Test
    fun pasteOpensTheUrlDialog() {
        PrefStore.sharedPreferences = null
        UserPrefs.isLogin = true
        UserPrefs.userId = "me"
        val screen = Robolectric.buildActivity(WalletConnectActivity::class.java).setup().get()
        // Posted startup work runs before the screenshot and the clicks.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        writePng(screen.window.decorView, "wallet-connect")

        screen.findViewById<View>(R.id.connected_apps_container).performClick()
        // No dialog has appeared since the activity started, so a dialog seen after the next click
        // can only come from Paste.
        assertNull(ShadowDialog.getLatestDialog())
        val paste = screen.findViewById<View>(R.id.btn_paste)
        // performClick fires even on an unmeasured view, so a nonzero size is checked separately
        // to confirm the button was laid out on screen.
        assertTrue(paste.width > 0 && paste.height > 0)
        paste.performClick()
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        assertTrue(dialog.isShowing)
        assertEquals(screen.getString(R.string.wallet_connect_url), dialog.findViewById<android.widget.TextView>(com.afollestad.materialdialogs.R.id.md_text_title).text.toString())
        assertFalse(screen.isFinishing)
    }
}
