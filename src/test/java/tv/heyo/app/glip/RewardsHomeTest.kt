package tv.heyo.app.glip

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.leaderboard.prizes.PrizesViewModel
import app.media4.GameRegistry
import app.prefs.UserPrefs
import com.cyderen.base.data.models.FinalizeUpload
import feed.idleUntil
import glip.gg.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import repository.DatabaseRepository
import server.SignedIn
import server.writeScreen
import tv.heyo.app.feature.chat.GlipStreakActivity
import tv.heyo.app.feature.w2e.ui.P2EHomeFragment
import tv.heyo.app.ui.BuyPremiumActivity
import tv.heyo.app.ui.glip.GlipStreakBanner

/**
 * The home (GlipHomeActivity) of a signed-in user with clips, at a phone's size, against the backend stand-in: its
 * gallery with its date headers and the glip streak, the balance the server gives, and what the app config and the
 * games list (fetched at start) lead to. -Dscreens.out=<folder> writes its PNG there.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp")
class RewardsHomeTest {

    @get:Rule
    val signedIn = SignedIn()

    private fun home() = Robolectric.buildActivity(GlipHomeActivity::class.java).setup().get()

    @Test
    fun theGalleryShowsTheClipsUnderTheirHeaderAndTheStreak() {
        // Four more clips published (finalized as an upload is): past five, the older ones show as glip rows by month.
        repeat(4) {
            DatabaseRepository.getInstance(RuntimeEnvironment.getApplication()).createVideo(FinalizeUpload("clip", "clip",
                "http://localhost:8080/media/clip-v1.mp4", "http://localhost:8080/media/thumb-v1.jpg", "Round ${it + 2}", isPublic = true), "clip").blockingGet()
        }
        val home = home()
        // The clips' date header (a LinearLayout row, as GlipGalleryAdapter casts it), a glip row (a ConstraintLayout,
        // as it casts that) and the streak banner show.
        idleUntil { allViews(home.findViewById(R.id.rv_glips)).any { it.id == R.id.views } && allViews(home.window.decorView).any { it is GlipStreakBanner } }
        assertTrue(allViews(home.window.decorView).first { it.id == R.id.date_title }.parent is LinearLayout)
        writeScreen(home, "home")
        // The gallery scrolls down to the clips.
        allViews(home.window.decorView).filterIsInstance<androidx.core.widget.NestedScrollView>().single()
            .scrollTo(0, home.findViewById<View>(R.id.rv_glips).top)
        writeScreen(home, "home-clips")

        (allViews(home.window.decorView).first { it is GlipStreakBanner } as ViewGroup).getChildAt(0).performClick()
        idleUntil { shadowOf(home).peekNextStartedActivity() != null }
        assertEquals(GlipStreakActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    fun theTopBarShowsTheServersBalanceAndPremiumEndsItsSpinnerWithoutAStore() {
        val home = home()
        val balance = home.binding.topBar.gcBalance
        idleUntil { balance.text == "500BTX" }
        // A box bought for 20 GC: the balance the server answers with.
        val prizes = GlobalContext.get().get<PrizesViewModel>()
        runBlocking { prizes.claimLootbox("b1", null) }
        idleUntil { prizes.lootboxPrizes.value != null }
        val after = prizes.lootboxPrizes.value!!.content!!.balance
        idleUntil { balance.text == "${after}BTX" }
        home.refreshGcBalance()
        idleUntil { home.binding.topBar.gcBalanceProgressBar.visibility != View.VISIBLE }

        val premium = Robolectric.buildActivity(BuyPremiumActivity::class.java).setup().get()
        idleUntil { premium.binding.progressBar.visibility != View.VISIBLE }
    }

    @Test
    fun theCryptoTabOpensTheHomeTheAppConfigNamesAndTheGamesAreKnown() {
        val home = home()
        idleUntil { UserPrefs.cryptoHomeType.isNotEmpty() && GameRegistry.gameList.isNotEmpty() }
        assertEquals("Valorant", GameRegistry.getGameTitle("com.riotgames.valorant"))
        DeeplinkHandler.handleDeeplink(home, Uri.parse("https://glip.gg/home?tab=crypto"))
        idleUntil { home.supportFragmentManager.fragments.any { it is P2EHomeFragment } }
    }

    @Test
    fun theCryptoHomesLeaderboardGetsItsAdapterAgainWhenItsViewIsMadeAgain() {
        val home = home()
        idleUntil { UserPrefs.cryptoHomeType.isNotEmpty() }
        DeeplinkHandler.handleDeeplink(home, Uri.parse("https://glip.gg/home?tab=crypto"))
        idleUntil { home.supportFragmentManager.fragments.any { it is P2EHomeFragment && it.view != null } }
        val crypto = home.supportFragmentManager.fragments.filterIsInstance<P2EHomeFragment>().single()
        // Detached and attached again (as from the back stack): a new view, the same fragment.
        home.supportFragmentManager.beginTransaction().detach(crypto).commitNow()
        home.supportFragmentManager.beginTransaction().attach(crypto).commitNow()
        assertSame(crypto.adapter, crypto.binding!!.recyclerView.adapter)
    }

    private fun allViews(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { allViews(group.getChildAt(it)) } } ?: emptyList())
}
