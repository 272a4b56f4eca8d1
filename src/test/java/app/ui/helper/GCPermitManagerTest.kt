package app.ui.helper

import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import app.leaderboard.prizes.PrizesViewModel
import app.prefs.PrefStore
import app.prefs.UserPrefs
import app.selvedex.ui.GcManager
import feed.idleUntil
import glip.gg.R
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.freshApp
import server.signInAs
import server.writePng
import tv.heyo.app.feature.leaderboard.views.LootboxConfirmPurchaseDialog
import tv.heyo.app.feature.socialfeed.TipFragment
import tv.heyo.app.glip.IntentLauncher
import tv.heyo.app.wallet.WalletHelper

/**
 * Against the app's backend stand-in (stubs/server), started in this run: a tip sent from the tip sheet and a lootbox
 * bought through its Confirm get their coin permit from the web wallet's permit page on this machine (glip.wallet_url),
 * which a connected wallet with the coins is granted and any other refused; the coins then move on the server. A permit
 * page that does not load leaves the tip sheet usable again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GCPermitManagerTest {

    @get:Rule
    val backend = server.Backend()

    @Before
    fun signInWithAWallet() {
        freshApp()
        GcManager.cachedGcInfo = null
        signInAs("+15550100002") // tobi: 300 GC, 50 of them rewards
        WalletHelper.setWalletConnected("0x00000000000000000000000000000000000000b0")
    }

    @After
    fun tearDown() {
        // The next test's app reads its own store, not this signed-in one.
        PrefStore.sharedPreferences = null
        GcManager.cachedGcInfo = null
        WalletHelper.disconnectWallet()
    }

    private fun balance() = runBlocking { GcManager.getGcInfo()!!.gcBalance }

    private fun host() = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /**
     * The permit page GCPermitManager loads unseen: once it has loaded, it is asked for a permit of [amount], and does
     * as its script does (no script runs here): asks the server for the permit with the wallet's address and the
     * user's token, then goes to permit_complete with it. Gives the server's answer.
     */
    private fun permitPageAnswers(amount: String): JSONObject {
        val page = GCPermitManager::class.java.getDeclaredField("webView").apply { isAccessible = true }.get(GCPermitManager) as WebView
        assertEquals("http://localhost:8080/wallet-gc-permit/", shadowOf(page).lastLoadedUrl)
        shadowOf(page).webViewClient.onPageFinished(page, "http://localhost:8080/wallet-gc-permit/")
        assertEquals("javascript: getGCPermit('$amount')", shadowOf(page).lastLoadedUrl)
        assertTrue(URL("http://localhost:8080/wallet-gc-permit/").readText().contains("fetch('sign?' + query"))

        val sign = URL("http://localhost:8080/wallet-gc-permit/sign?amount=$amount&address=${WalletHelper.getWalletAddress()}").openConnection()
        sign.setRequestProperty("Authorization", "Token ${UserPrefs.token}")
        val answer = JSONObject(sign.getInputStream().readBytes().decodeToString())
        val signature = if (answer.getBoolean("success")) answer.getString("data") else null
        shadowOf(page).webViewClient.onPageStarted(page, "http://localhost:8080/wallet-gc-permit/permit_complete?signature=$signature", null)
        return answer
    }

    @Test
    fun aTipPassesThePermitAndMovesTheCoinsAndATipOverTheBalanceIsRefused() {
        val host = host()
        TipFragment.newInstance(0, "1", "v1000000000000000000001", "mira").show(host.supportFragmentManager, "TipFragment")
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = host.supportFragmentManager.findFragmentByTag("TipFragment") as TipFragment
        writePng(ShadowDialog.getLatestDialog().window!!.decorView, "tip-sheet")

        sheet.binding!!.etTipAmount.setText("30")
        sheet.binding!!.confirmButton.performClick()
        assertTrue(permitPageAnswers("30").getBoolean("success"))
        idleUntil { ShadowToast.getTextOfLatestToast() == "Tip sent successfully" }
        assertEquals(270L, balance())

        // Over the balance: the server refuses the permit, and the sheet says so and can be used again.
        val again = TipFragment.newInstance(1, "1", "v1000000000000000000001", "mira")
        again.show(host.supportFragmentManager, "TipAgain")
        shadowOf(Looper.getMainLooper()).idle()
        again.binding!!.etTipAmount.setText("400")
        again.binding!!.confirmButton.performClick()
        assertEquals("Not enough GC.", permitPageAnswers("400").getString("message"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(host.getString(R.string.error_using_coins_not_enough_GC), ShadowToast.getTextOfLatestToast())
        assertEquals("Tip", again.binding!!.buttonTxt.text.toString())
        assertEquals(View.GONE, again.binding!!.progressBar.visibility)
        assertEquals(270L, balance())
    }

    @Test
    fun aTipWhosePermitPageFailsToLoadLeavesTheSheetUsable() {
        val host = host()
        val sheet = TipFragment.newInstance(0, "1", "v1000000000000000000001", "mira")
        sheet.show(host.supportFragmentManager, "TipFragment")
        shadowOf(Looper.getMainLooper()).idle()
        sheet.binding!!.etTipAmount.setText("30")
        sheet.binding!!.confirmButton.performClick()

        // No network: the permit page itself does not load.
        val page = GCPermitManager::class.java.getDeclaredField("webView").apply { isAccessible = true }.get(GCPermitManager) as WebView
        val request = object : WebResourceRequest {
            override fun getUrl() = Uri.parse("http://localhost:8080/wallet-gc-permit/")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        val error = object : WebResourceError() {
            override fun getErrorCode() = -2 // ERROR_HOST_LOOKUP
            override fun getDescription() = "net::ERR_INTERNET_DISCONNECTED"
        }
        shadowOf(page).webViewClient.onReceivedError(page, request, error)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Tip", sheet.binding!!.buttonTxt.text.toString())
        assertEquals(View.GONE, sheet.binding!!.progressBar.visibility)
        assertEquals(300L, balance())
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp") // a phone of less height, where the sheet's content is taller than it first opens
    fun aLootboxBoughtThroughConfirmGetsItsPermitAndIsOpened() {
        val prizes = GlobalContext.get().get<PrizesViewModel>()
        prizes.getPrizesHome()
        idleUntil { prizes.homePage.value != null }
        val bronze = prizes.homePage.value!!.lootboxes!!.first { it.title == "Bronze box" } // 20 GC
        var bought = false
        IntentLauncher.showLootboxConfirmPurchase(host(), LootboxConfirmPurchaseDialog.LootBoxArgs(bronze, "test", 0)) { bought = true }
        shadowOf(Looper.getMainLooper()).idle()
        val window = ShadowDialog.getLatestDialog().window!!.decorView
        writePng(window, "lootbox-confirm-sheet")
        // Its buttons are within the part of the sheet that shows (it opens expanded).
        val confirm = window.findViewById<View>(R.id.confirm_button)
        val at = IntArray(2).also { confirm.getLocationOnScreen(it) }
        assertTrue("confirm at ${at[1]} of ${window.height}", confirm.height > 0 && at[1] + confirm.height <= window.height)

        confirm.performClick()
        assertTrue(permitPageAnswers("20").getBoolean("success"))
        idleUntil { bought }
        assertTrue(balance() in listOf(280L, 330L)) // less the box's 20 GC, plus 50 GC when that was its prize
    }
}
