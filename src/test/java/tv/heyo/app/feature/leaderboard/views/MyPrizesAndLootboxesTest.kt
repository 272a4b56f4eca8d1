package tv.heyo.app.feature.leaderboard.views

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.adapter.MyPrizesAdapter
import app.leaderboard.prizes.PrizesViewModel
import app.prefs.UserPrefs.CountryPrefs
import feed.idleUntil
import glip.gg.R
import kotlinx.coroutines.runBlocking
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
import server.SignedIn
import server.writeScreen
import tv.heyo.app.data.model.lootbox.MyPrize
import tv.heyo.app.feature.chat.getFragmentArgs
import tv.heyo.app.glip.IntentLauncher

/**
 * My prizes and the lootboxes, at a phone's size, against the backend stand-in: the unopened box and the coupon and
 * coin prizes each get their own row, a won box opens to one of its loots (shown once, however often it is tapped),
 * a box bought shows what was won, and a coupon won is the user's at once: its row's button shows its code.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp")
class MyPrizesAndLootboxesTest {

    @get:Rule
    val signedIn = SignedIn()

    @Before
    fun inIndia() {
        CountryPrefs.countryCode = "IN"
    }

    private fun shownDialogs(screen: AppCompatActivity) = screen.supportFragmentManager.fragments.filterIsInstance<PrizeDetailDialog>()

    @Test
    fun eachPrizeHasItsRowAndAWonBoxOpensToOneOfItsLootsOnce() {
        val screen = Robolectric.buildActivity(MyPrizesActivity::class.java).setup().get()
        val list = screen.binding.recyclerView
        val adapter = list.adapter!!
        idleUntil { adapter.itemCount == 3 && list.childCount > 0 }
        // The unopened box gets the lootbox row, the coupon and the coins the prize row.
        val types = (0 until 3).map { adapter.getItemViewType(it) }
        assertEquals(listOf(0, 0, 1), types.sorted())
        writeScreen(screen, "my-prizes")
        val box = types.indexOf(1)
        val openBox = { list.findViewHolderForAdapterPosition(box)!!.itemView.findViewById<View>(R.id.open_lootbox) }

        openBox().performClick()
        idleUntil { shownDialogs(screen).isNotEmpty() }
        assertTrue(shownDialogs(screen).single().args.title in listOf("50 GC", "Skin code", "Gaming headset"))
        assertEquals(View.GONE, screen.binding.progressBar.visibility)
        shownDialogs(screen).single().dismiss()

        // The opened box again: the server refuses, and no earlier prize is shown again.
        openBox().performClick()
        idleUntil { screen.binding.progressBar.visibility == View.GONE }
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(shownDialogs(screen).isEmpty())
    }

    @Test
    fun aCouponWonFromABoxShowsItsCodeInMyPrizes() {
        val prizes = GlobalContext.get().get<PrizesViewModel>()
        // Bronze boxes bought until one gives its coupon (the coins they give pay for more).
        var won: MyPrize? = null
        while (won?.type != "coupon") {
            runBlocking { prizes.claimLootbox("b1", null) }
            shadowOf(android.os.Looper.getMainLooper()).idle()
            won = prizes.lootboxPrizes.value!!.content!!.prizes!!.single()
        }
        val screen = Robolectric.buildActivity(MyPrizesActivity::class.java).setup().get()
        val list = screen.binding.recyclerView
        val id = won!!.id
        idleUntil { (list.adapter as MyPrizesAdapter).items.any { it.id == id } }
        val row = (list.adapter as MyPrizesAdapter).items.indexOfFirst { it.id == id }
        list.scrollToPosition(row)
        writeScreen(screen, "my-prizes-coupon")
        val button = list.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<TextView>(R.id.claim_prize)
        assertEquals(listOf(View.VISIBLE, true), listOf(button.visibility, button.text.isNotBlank()))

        button.performClick()
        idleUntil { shownDialogs(screen).isNotEmpty() }
        assertEquals("GLIP-SKIN-7Q2", shownDialogs(screen).single().args.coupon)
    }

    @Test
    fun aBoxBoughtShowsWhatWasWon() {
        val home = GlobalContext.get().get<PrizesViewModel>().apply { getPrizesHome() }
        idleUntil { home.homePage.value != null }
        val box = home.homePage.value!!.lootboxes!!.first { it.id == "b1" }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var bought = false
        IntentLauncher.showLootboxConfirmPurchase(activity, LootboxConfirmPurchaseDialog.LootBoxArgs(box, "prizes", 0)) { bought = true }
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<LootboxConfirmPurchaseDialog>().single()

        // The coins reserved (the permit's answer), the box is bought.
        sheet.confirmPurchase("order-1")
        idleUntil { bought }
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(EarnedPrizeActivity::class.java.name, opened.component!!.className)
        val won = opened.getFragmentArgs<EarnedPrizeActivity.PrizeArgs>().data.prizes!!.single()
        assertTrue(won.title in listOf("50 GC", "Skin code", "Mystery box"))
        val earned = Robolectric.buildActivity(EarnedPrizeActivity::class.java, opened).setup().get()
        // As once the box's video has played.
        earned.showPrizePager()
        writeScreen(earned, "earned-prize")
    }
}
