/*
 * Exercises the lootbox screens against a LocalApiServer whose answers are keyed by API path.
 * openScreen seeds the available-loots answer with one box and two possible prizes. It then
 * launches OpenLootBoxActivity and waits for the fragment tagged OpenLootboxFragment to have a
 * view and a prize adapter, so each test sets its claim answer before calling it. A claim is
 * driven by clicking the open button, waiting for its result, then firing the video view's
 * completion listener by hand before reading the outcome. The claimed-prize tests drive
 * ClaimedLootboxesActivity through its two tabs, replacing the answer before each tab switch.
 */
package tv.heyo.app.feature.lootbox

import feed.idleUntil
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.prefs.PrefStore
import app.prefs.UserPrefs
import feed.LocalApiServer
import glip.gg.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The lootbox screens, reached past the app's validity gate (a deeplink), so they are launched directly:
 * opening the daily box, and the claimed prizes, the user's and everyone's.
 */
@RunWith(RobolectricTestRunner::class)
class LootboxScreensTest {

    private val server = LocalApiServer()

    @After
    fun tearDown() {
        server.close()
        org.koin.core.context.stopKoin()
    }


    /**
     * Builds one loot JSON object whose image URI comes from the id, so box("2", "Silver box") has
     * imageUri "2.png".
     */
    private val box = { id: String, title: String -> """{"_id":"$id","title":"$title","imageUri":"$id.png"}""" }

    @Before
    fun signedIn() {
        PrefStore.sharedPreferences = null
        UserPrefs.userId = "me"
    }

    /**
     * Keys into server.answers. A test replaces the body for a path before the request that should
     * see it.
     */
    private val available = "/api/v1/loots/available/"
    private val claim = "/api/v1/loots/claim/"

    private fun openScreen(): OpenLootboxFragment {
        server.answers[available] = 200 to """{"success":true,"data":{"nextLootIn":60,"bannerUri":"",
            "loots":[${box("2", "Silver box")}],"possibleLoots":[${box("c", "Coins")},${box("s", "Skin")}]}}"""
        val activity = Robolectric.buildActivity(OpenLootBoxActivity::class.java).setup().get()
        // Two waits are needed because the prize adapter is set later than the view, and itemCount
        // is read from it right after.
        idleUntil { activity.supportFragmentManager.findFragmentByTag("OpenLootboxFragment")?.view != null }
        val fragment = activity.supportFragmentManager.findFragmentByTag("OpenLootboxFragment") as OpenLootboxFragment
        idleUntil { fragment.binding!!.rvPrizes.adapter != null }
        return fragment
    }

    @Test
    fun theBoxIsOpenedAndTheWonLootRevealed() {
        server.answers[claim] = 200 to """{"success":true,"data":{"claimed":{"userId":"me","type":"coin",
            "value":"50","currency":"coins","lootBoxId":"2","createdAt":""},"loots":{"2":${box("2", "Silver box")}}}}"""
        val fragment = openScreen()
        val binding = fragment.binding!!

        // Two rows match the two possibleLoots entries, not the single entry under loots.
        assertEquals(2, binding.rvPrizes.adapter!!.itemCount)
        assertEquals(View.VISIBLE, binding.btnOpenLootbox.visibility)

        binding.btnOpenLootbox.performClick()
        // claimResponse is set on the fragment once the claim answer is in. The video container is
        // then shown for the reveal.
        idleUntil { fragment.claimResponse != null }
        assertEquals(View.VISIBLE, binding.videoContainer.visibility)
        // Robolectric plays no video, so the completion callback is fired by hand, and the prize
        // fields are read only after it.
        shadowOf(binding.videoView).onCompletionListener.onCompletion(null)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Silver box", binding.tvClaimedPrizeTitle.text.toString())
        // The value and currency are joined with a space: "50" and "coins" give "50 coins".
        assertEquals("50 coins", binding.tvClaimedPrizeDescription.text.toString())
        // With the loot claimed, the next box waits for the countdown.
        idleUntil { binding.countdownContainer.visibility == View.VISIBLE }
        assertEquals(View.GONE, binding.btnOpenLootbox.visibility)
    }

    @Test
    fun aRefusedClaimOrAFailedListShowsAnError() {
        // The status is 200 but success is false, so the refusal comes from the body, not the HTTP
        // status.
        server.answers[claim] = 200 to """{"success":false,"message":"none left"}"""
        val fragment = openScreen()
        val binding = fragment.binding!!
        var claimed = false
        // observeForever needs no lifecycle owner, and the flag flips on any emission, refused or
        // not.
        fragment.viewModel.claimedLoot.observeForever { claimed = true }

        binding.btnOpenLootbox.performClick()
        idleUntil { claimed }
        shadowOf(binding.videoView).onCompletionListener.onCompletion(null)
        // After the video ends, the error toast shows and the details container comes back in
        // place of the video.
        assertEquals("Error opening box", ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, binding.videoContainer.visibility)
        assertEquals(View.VISIBLE, binding.detailsContainer.visibility)

        server.answers[available] = 500 to "{}"
        // Forcing the spinner visible gives the wait below a meaning: it passes only once the
        // failed fetch hides it again.
        binding.progressBar.visibility = View.VISIBLE
        fragment.viewModel.fetchAvailableLoots()
        idleUntil { binding.progressBar.visibility != View.VISIBLE }
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aClaimThatFailsOnTheServerShowsAnErrorAndKeepsTheBoxes() {
        server.answers[claim] = 500 to "{}"
        val fragment = openScreen()
        var claimed = false
        fragment.viewModel.claimedLoot.observeForever { claimed = true }

        fragment.binding!!.btnOpenLootbox.performClick()
        idleUntil { claimed }
        shadowOf(fragment.binding!!.videoView).onCompletionListener.onCompletion(null)
        assertEquals("Error opening box", ShadowToast.getTextOfLatestToast())
        // The failed claim leaves the available list as the first fetch set it, with exactly one
        // box.
        assertEquals("Silver box", fragment.viewModel.availableLoots.value!!.loots.single().title)
    }

    @Test
    fun claimedPrizesListTheUsersAndThenEveryones() {
        // Claimed five minutes ago (an older date makes Robolectric's date-range formatting end the JVM).
        val at = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").apply { timeZone = TimeZone.getTimeZone("GMT") }
            .format(Date(System.currentTimeMillis() - 300_000))
        // Builds one claimed entry for the given user. All entries point at loot box "2" with the
        // shared timestamp.
        val entry = { user: String ->
            """{"userId":"$user","type":"coin","value":"5","currency":"coins","lootBoxId":"2","createdAt":"$at"}"""
        }
        val claimed = "/api/v1/loots/claimed/"
        server.answers[claimed] = 200 to """{"success":true,"data":{"claimed":[${entry("me")}],
            "loots":{"2":${box("2", "Silver box")}},"profiles":{"me":{"username":"mia"}}}}"""
        val activity = Robolectric.buildActivity(ClaimedLootboxesActivity::class.java).setup().get()
        val binding = activity.binding
        idleUntil { binding.rvMyPrizes.adapter != null }
        // A RecyclerView creates child views only during layout, so the list is laid out at
        // 1080x1920 before getChildAt(0).
        binding.rvMyPrizes.layout(0, 0, 1080, 1920)
        val row = binding.rvMyPrizes.getChildAt(0)
        assertEquals("Silver box", row.findViewById<TextView>(R.id.tv_prize_title).text.toString())
        // The user's tab asks with userId=me. The logged line ends with a space, and single() also
        // proves no other request was made.
        assertEquals("GET $claimed?userId=me ", server.requests.single())

        server.answers[claimed] = 200 to """{"success":true,"data":{"claimed":[${entry("me")},${entry("ann")}],
            "loots":{"2":${box("2", "Silver box")}},"profiles":{}}}"""
        binding.tabLayout.getTabAt(1)!!.select()
        idleUntil { binding.rvAllPrizes.adapter != null }
        // Both entries are listed, although only "me" has a profile.
        assertEquals(2, binding.rvAllPrizes.adapter!!.itemCount)
        assertEquals(View.GONE, binding.rvMyPrizes.visibility)
        // Everyone's tab asks with no userId query.
        assertEquals("GET $claimed ", server.requests.last())

        // A refused list closes the screen.
        server.answers[claimed] = 200 to """{"success":false}"""
        // Going back to the first tab fetches again, and this time it gets the refusal.
        binding.tabLayout.getTabAt(0)!!.select()
        idleUntil { activity.isFinishing }
    }

    @Test
    fun aRefusedListOfEveryonesPrizesEndsTheSpinnerWithAnError() {
        val claimed = "/api/v1/loots/claimed/"
        // This successful but empty answer only lets the user's tab load. The refusal for
        // everyone's tab is set afterwards.
        server.answers[claimed] = 200 to """{"success":true,"data":{"claimed":[],"loots":{},"profiles":{}}}"""
        val activity = Robolectric.buildActivity(ClaimedLootboxesActivity::class.java).setup().get()
        val binding = activity.binding
        idleUntil { binding.rvMyPrizes.adapter != null }

        server.answers[claimed] = 200 to """{"success":false}"""
        binding.tabLayout.getTabAt(1)!!.select()
        // The wait ends only when the refused answer hides the spinner, and the generic error
        // toast is checked after it.
        idleUntil { binding.progressBar.visibility != View.VISIBLE }
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast())
    }
}
