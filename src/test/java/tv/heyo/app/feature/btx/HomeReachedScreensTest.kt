/*
 * Opens screens that a signed-in user reaches from home, against a LocalApiServer whose answers
 * map request paths to a status code and JSON body and whose requests list records what the app
 * sent. signIn resets the preferences and marks "me" as logged in before each test. tearDown
 * closes the server and stops Koin. Fragment tests mount the fragment on a home activity with
 * showFragment, idle the looper, then wait for the text, toast or request that marks the outcome.
 * The country picker and the whitelist screen are driven on their own activities.
 */
package tv.heyo.app.feature.btx

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import android.widget.EditText
import app.prefs.PrefStore
import app.prefs.UserPrefs
import feed.LocalApiServer
import feed.idleUntil
import glip.gg.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import server.writePng
import tv.heyo.app.feature.chat.TopGlipsFragment
import tv.heyo.app.feature.chat.eltevia.ElteViaActivity
import tv.heyo.app.feature.chat.showFragment
import tv.heyo.app.feature.guild.SelectCountryActivity
import tv.heyo.app.glip.GlipHomeActivity

/** Screens a signed-in user reaches from the home screen: BTX early access, the ElteVia entry, the country picker. */
@RunWith(RobolectricTestRunner::class)
class HomeReachedScreensTest {

    /**
     * JUnit creates a new test class instance for each test, so each test gets its own server and
     * its answers and requests never carry over.
     */
    private val server = LocalApiServer()

    @Before
    fun signIn() {
        // Clears the stored preferences first, so the login values below land in a fresh store
        // rather than one an earlier test filled.
        PrefStore.sharedPreferences = null
        UserPrefs.isLogin = true
        UserPrefs.userId = "me"
    }

    @After
    fun tearDown() {
        server.close()
        org.koin.core.context.stopKoin()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun btxShowsItsEarlyAccessInfoAndPreRegisters() {
        // With isPreRegistered false, the title is expected to show buttonText rather than
        // postRegisterButtonText.
        server.answers["/blockchain/v1/games/btx/early-access-info"] = 200 to """{"success":true,"data":{"video":null,
            "subtitle":"Season one","buttonText":"Get early access","postRegisterButtonText":"Join","isPreRegistered":false}}"""
        server.answers["/blockchain/v1/games/btx/pre-register"] = 200 to """{"success":true,"data":{}}"""
        val home = Robolectric.buildActivity(GlipHomeActivity::class.java).setup().get()
        val btx = BtxFragment()
        home.showFragment(btx)
        idle()
        // The safe calls let the wait begin before the binding exists.
        idleUntil { btx.binding?.title?.text?.toString() == "Get early access" }
        assertEquals("Season one", btx.binding!!.subTitle.text.toString())
        assertEquals(View.VISIBLE, btx.binding!!.visibleGroup.visibility)

        btx.binding!!.title.performClick()
        // Request entries start with the method and path, so startsWith matches a POST to
        // pre-register whatever follows it.
        idleUntil { server.requests.any { it.startsWith("POST /blockchain/v1/games/btx/pre-register") } }
    }

    /** The early-access info can't be had: the spinner stops and the page says so. */
    @Test
    fun btxTellsAFailedLoadAndStopsItsSpinner() {
        // A 500 with success false drives the load's failure path.
        server.answers["/blockchain/v1/games/btx/early-access-info"] = 500 to """{"success":false}"""
        val home = Robolectric.buildActivity(GlipHomeActivity::class.java).setup().get()
        val btx = BtxFragment()
        home.showFragment(btx)
        idle()
        idleUntil { ShadowToast.getTextOfLatestToast() == home.getString(R.string.something_went_wrong_try_again) }
        // The spinner must end GONE after the failure is told, not merely stay hidden behind the
        // toast.
        assertEquals(View.GONE, btx.binding!!.progressBar!!.visibility)
    }

    /** Asked for a phone number, BTX's dialog hands the number the user adds to the pre-registration. */
    @Test
    fun btxSendsThePhoneNumberTheUserAdds() {
        // askPhoneNumber true is what makes the fragment show AddPhoneNumberDialog in its child
        // fragment manager.
        server.answers["/blockchain/v1/games/btx/early-access-info"] = 200 to """{"success":true,"data":{"video":null,
            "askPhoneNumber":true,"isPreRegistered":true}}"""
        server.answers["/blockchain/v1/games/btx/pre-register"] = 200 to """{"success":true,"data":{"isPreRegistered":true}}"""
        val home = Robolectric.buildActivity(GlipHomeActivity::class.java).setup().get()
        val btx = BtxFragment()
        home.showFragment(btx)
        idle()
        // Waiting for the dialog's binding, not just the fragment, ensures that its views exist
        // before they are filled.
        idleUntil { (btx.childFragmentManager.findFragmentByTag("AddPhoneNumberDialog") as AddPhoneNumberDialog?)?.binding != null }
        val dialog = (btx.childFragmentManager.findFragmentByTag("AddPhoneNumberDialog") as AddPhoneNumberDialog).binding!!
        dialog.code.text = "+91"
        dialog.phoneNumber.setText("9876543210")
        dialog.btnAdd.performClick()
        // The code and number are joined with no space, and the plus is percent-encoded, so +91
        // and 9876543210 travel as phone=%2B919876543210 on a PUT.
        idleUntil { server.requests.any { it.startsWith("PUT /blockchain/v1/games/btx/pre-register?phone=%2B919876543210") } }
    }

    @Test
    fun anElteViaEntryShowsItsSuccess() {
        // Any body with success true is enough for the entry; its data is empty.
        server.answers["/api/v1/top-videos/"] = 200 to """{"success":true,"data":{}}"""
        val screen = Robolectric.buildActivity(ElteViaActivity::class.java).setup().get()
        (screen.binding.etChannelLink as EditText).setText("My channel")
        (screen.binding.etVideoLink as EditText).setText("https://clips.example/1")
        screen.binding.btnSubmit.performClick()
        idleUntil { screen.binding.successView.visibility == View.VISIBLE }
        // The submission is also remembered under "top_glip_submitted", read here with the default
        // false.
        assertEquals(true, PrefStore.getValue(false, "top_glip_submitted"))
        // single() requires exactly one request, and its JSON body must carry the video link as
        // "url".
        assertTrue(server.requests.single().contains(""""url":"https://clips.example/1""""))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h780dp")
    fun theTopGlipsScreenListsTheFetchedClips() {
        // Two clips are answered, so the list is expected to hold exactly two items.
        server.answers["/api/v1/top-videos/"] = 200 to """{"success":true,"data":[{"id":"y1","title":"Ace","author_name":"ann"},{"id":"y2","title":"Clutch","author_name":"bob"}]}"""
        val home = Robolectric.buildActivity(GlipHomeActivity::class.java).setup().get()
        val top = TopGlipsFragment()
        home.showFragment(top)
        idle()
        // The list is taken as the first RecyclerView among the fragment root's direct children.
        idleUntil { (top.view as ViewGroup?)?.children?.filterIsInstance<RecyclerView>()?.firstOrNull()?.adapter?.itemCount == 2 }
        // A second idle lets the rows bind and lay out before the picture is taken.
        idle()
        writePng(home.window.decorView, "top-glips")
    }

    @Test
    fun theCountryPickerOpensWithTheCountriesAndHandsOnTheChoice() {
        val picker = Robolectric.buildActivity(SelectCountryActivity::class.java).setup().get()
        val list = picker.binding.recycler as androidx.recyclerview.widget.RecyclerView
        // Casting the adapter to plain ViewHolder lets the test create and bind row 0 itself
        // without scrolling the list.
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>
        // More than 100 items means the full country list has loaded, not a short subset.
        assertTrue(adapter.itemCount > 100)
        val row = adapter.createViewHolder(list, adapter.getItemViewType(0))
        adapter.bindViewHolder(row, 0)
        // Clicking the bound first row picks that country; the picker must then finish with a
        // non-empty ISO_CODE result.
        row.itemView.performClick()
        assertTrue(picker.isFinishing)
        assertTrue(shadowOf(picker).resultIntent.getStringExtra("ISO_CODE")!!.isNotEmpty())
    }

    @Test
    fun theWhitelistScreensSupportButtonOpensTheSupportChat() {
        val screen = Robolectric.buildActivity(tv.heyo.app.feature.w2e.ui.game.PlaydappMintWhitelistActivity::class.java).setup().get()
        screen.findViewById<View>(glip.gg.R.id.btn_support_chat).performClick()
        var opened: android.content.Intent? = null
        // nextStartedActivity hands each started intent out once, so also keeps the one found,
        // since asking again would give the next intent or null.
        idleUntil { shadowOf(screen).nextStartedActivity?.also { opened = it } != null }
        // The support chat button must start MessageListActivity, compared by the component's
        // class name.
        assertEquals(tv.heyo.app.feature.chat.MessageListActivity::class.java.name, opened!!.component!!.className)
    }
}
