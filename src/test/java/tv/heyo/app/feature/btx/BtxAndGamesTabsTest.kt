/*
 * Opens the home screen on the trending or the games tab through DeeplinkHandler, as a link would,
 * under the SignedIn rule. The tab helper builds the home, routes the link and idles the looper,
 * so the fragment transaction has committed before the fragment is looked up. The BTX test reads
 * the loaded words, clicks to pre-register and waits for the view model's config state. The games
 * test first denies usage access and follows the permission dialog to the system settings page. It
 * then grants access, records a minute of play, restarts the fragment and waits for the reward
 * toast.
 */
package tv.heyo.app.feature.btx

import android.app.AppOpsManager
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import android.os.Process
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AlertDialog
import feed.idleUntil
import glip.gg.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowUsageStatsManager
import server.SignedIn
import server.writeScreen
import tv.heyo.app.feature.games.GamesDiscoveryFragment
import tv.heyo.app.glip.DeeplinkHandler
import tv.heyo.app.glip.GlipHomeActivity

/**
 * The home's BTX (trending) and games tabs, at a phone's size, against the backend stand-in: BTX shows its words and
 * pre-registers; the games tab asks for usage access and, once granted, posts the games played.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp")
class BtxAndGamesTabsTest {

    /**
     * A JUnit rule run around each test; both tests depend on the signed-in state and the server
     * answers it provides.
     */
    @get:Rule
    val signedIn = SignedIn()

    private fun tab(name: String): GlipHomeActivity {
        val home = Robolectric.buildActivity(GlipHomeActivity::class.java).setup().get()
        // The tab query parameter picks the tab; the tests pass "trending" and "games".
        DeeplinkHandler.handleDeeplink(home, Uri.parse("https://glip.gg/home?tab=$name"))
        shadowOf(android.os.Looper.getMainLooper()).idle()
        return home
    }

    @Test
    fun btxShowsItsWordsAndPreRegisters() {
        val home = tab("trending")
        // single() fails if the tab holds no BtxFragmentV2 or more than one.
        val btx = home.supportFragmentManager.fragments.filterIsInstance<BtxFragmentV2>().single()
        // Waits for the loaded subtitle rather than reading at once, so the check does not race
        // the network response.
        idleUntil { btx.binding!!.subTitle.text.toString() == "Battle of the creators: early access" }
        assertEquals("Pre-register", btx.binding!!.downloadBtn.text.toString())
        writeScreen(home, "btx")

        btx.binding!!.downloadBtn.performClick()
        // The config state stays null until the pre-register response lands.
        idleUntil { btx.viewModel.configState.value != null }
        val registered = (btx.viewModel.configState.value as FeedState.BtxConfig)
        // The state's toString doubles as the failure message; the state must contain "true" to
        // count as registered.
        assertTrue(registered.toString(), registered.toString().contains("true"))
    }

    @Test
    fun gamesAskForUsageAccessAndPostTheGamesPlayed() {
        val app = RuntimeEnvironment.getApplication()
        val appOps = shadowOf(app.getSystemService(AppOpsManager::class.java))
        // MODE_IGNORED makes the usage-stats app op read as denied, so the tab offers its
        // permission card.
        appOps.setMode("android:get_usage_stats", Process.myUid(), app.packageName, AppOpsManager.MODE_IGNORED)
        val home = tab("games")
        val games = home.supportFragmentManager.fragments.filterIsInstance<GamesDiscoveryFragment>().single()
        val card = games.view!!.findViewById<View>(R.id.btn_usage_permission)
        // Waits until the games list holds more than one item before the screenshot.
        idleUntil { games.view!!.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvGames).adapter!!.itemCount > 1 }
        writeScreen(home, "games")

        card.performClick()
        // The card's click is expected to open an AlertDialog, and the cast fails otherwise.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // Drains every started activity and passes if any of them opened the usage access
        // settings, so other launches in between do not matter.
        assertTrue(generateSequence { shadowOf(home).nextStartedActivity }.any { it.action == Settings.ACTION_USAGE_ACCESS_SETTINGS })

        // Granted in the settings, with a game of the list played: back on the tab, it is posted.
        appOps.setMode("android:get_usage_stats", Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        val usage = app.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
        // A usage record under INTERVAL_BEST with one minute of foreground time ending now, for a
        // package from the games list.
        shadowOf(usage).addUsageStats(UsageStatsManager.INTERVAL_BEST,
            ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName("com.riotgames.valorant")
                .setFirstTimeStamp(System.currentTimeMillis() - 60_000).setLastTimeStamp(System.currentTimeMillis())
                .setTotalTimeInForeground(60_000).build())
        // Calling onStart directly replays the return to the tab, when the permission is checked
        // again.
        games.onStart()
        idleUntil { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == "50 GC added" }
        // With access granted, the permission card is hidden entirely.
        assertEquals(View.GONE, card.visibility)
    }
}
