/*
 * Each test scripts a LocalApiServer with a status and body per path, drives the voice view models
 * or screens against it, and then checks the UI, the stored prefs and the request lines the server
 * recorded. The view models come from Koin's GlobalContext, so they use the app's own wiring. The
 * pref store is cleared before each test, and the server is closed and Koin stopped after it.
 * idleUntil steps the main looper and real time together, because the network work runs off the
 * main thread while the results land on it.
 */
package app.vocal.call

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.prefs.PrefStore
import app.prefs.UserPrefs
import feed.LocalApiServer
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tv.heyo.app.data.model.vocal.VocalAgent
import tv.heyo.app.ui.vocal.VocalCallActivity
import tv.heyo.app.ui.vocal.VocalFragment

/** Calls to voice agents: the voice screen lists agents, the call screen starts the call on the voice server (glip.vocal_base_url), and the voice screen come back to shows the new credits and the agents again. */
@RunWith(RobolectricTestRunner::class)
class VocalCallTest {

    /**
     * answers maps a path to a status and a body. requests holds one line per request, beginning
     * with the method and the path, and, as the sign-in check shows, ending with the body.
     */
    private val server = LocalApiServer()

    @Before
    fun setUp() {
        PrefStore.sharedPreferences = null
        // Clearing and committing at once means no test sees preferences such as the voice token
        // or login state that an earlier test left behind.
        PrefStore.sharedPreferences!!.edit().clear().commit()
    }

    @After
    fun tearDown() {
        server.close()
        // Koin is stopped after the server closes, so that the next test's application can start
        // Koin afresh.
        org.koin.core.context.stopKoin()
    }

    private fun viewModel() = GlobalContext.get().get<VocalViewModel>()

    private fun idleUntil(done: () -> Boolean) {
        // Gives up after 15 seconds, and the error then lists every request the server saw, to
        // show which call never came. Each round sleeps 20 ms, so there are at most 750 rounds.
        val end = System.currentTimeMillis() + 15_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out; requests: ${server.requests}" }
            // Frames (the list's layout) are drawn as the clock moves on.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            // The real sleep lets the background threads doing the HTTP work move on between
            // looper steps.
            Thread.sleep(20)
        }
    }

    /**
     * Builds an agent for checks that need no server, with only the id and rate varying between
     * uses.
     */
    private fun agent(id: String, rate: Double) = VocalAgent(id, "Ava", "", "a.png", rate, "en", "English", null, "")

    /**
     * Kept in one place because the same path both scripts the answer and picks out the sign-in
     * request afterwards.
     */
    private val signIn = "/vocal/auth/exchange-token"

    @Test
    fun agentTappedOnTheVoiceScreenIsCalled() {
        UserPrefs.isLogin = true
        // A logged-in user with an app token lets the screen exchange that token for a voice
        // token.
        UserPrefs.token = "glip-token"
        server.answers["/vocal/agents"] = 200 to """[{"_id":"a1","name":"Ava","description":"Talks","image":"a.png","rate":2,
            "language":"en","languageName":"English","createdAt":""}]"""
        server.answers[signIn] = 200 to """{"token":"vt1","user":{"_id":"v1","address":"","balance":5,"provider":"glip"}}"""
        server.answers["/vocal/user"] = 200 to """{"user":{"_id":"v1","address":"","balance":5,"provider":"glip"},"authenticated":true}"""
        server.answers["/vocal/call/start"] = 200 to """{"sessionId":"s1","error":""}"""
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = VocalFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val binding = fragment.binding!!
        // The label shows the server's balance of 5 as "5.0 Credits", so this waits for both the
        // agent list and the user call to finish.
        idleUntil { binding.recyclerView.childCount > 0 && binding.creditBalance.text.toString() == "5.0 Credits" }
        binding.recyclerView.getChildAt(0).performClick()
        // The tap is expected to start the call screen directly, because 5 credits cover the
        // agent's rate of 2.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(VocalCallActivity::class.java.name, intent.component!!.className)

        val call = Robolectric.buildActivity(VocalCallActivity::class.java, intent).setup()
        val screen = call.get()
        // The call state stays Loading until sign-in and call start have both answered.
        idleUntil { screen.viewModel.callState.value !is VocalViewModel.UiState.Loading }

        assertEquals(VocalViewModel.UiState.Success("s1"), screen.viewModel.callState.value)
        assertEquals("Ava", screen.binding.agentName.text.toString())
        // The voice token comes from the exchange answer and is stored for later calls.
        assertEquals("vt1", UserPrefs.VocalPrefs.getVocalToken())
        // Each request line is cut to its method and path, and only voice paths are kept. They are
        // compared as a set because the order of these requests is not fixed.
        val sent = server.requests.map { it.split(' ').take(2).joinToString(" ") }.filter { "/vocal/" in it }
        assertEquals(setOf("GET /vocal/agents?tag=glip", "POST /vocal/auth/exchange-token", "GET /vocal/user?address=",
            "POST /vocal/call/start?agentId=a1"), sent.toSet())
        // The exchange request carries the app token and the provider name as its body.
        assertTrue(server.requests.single { signIn in it }.endsWith("""{"token":"glip-token","provider":"glip"}"""))
        // The started call opens its socket on the voice server (glip.voice_base_url).
        idleUntil { server.requests.any { it.startsWith("GET /socket.io/?EIO=4&transport=polling") } }
        // A dialog over the call (the microphone permission's) pauses the screen: the call goes on.
        call.pause()
        // A pause alone must not finish the call screen.
        assertFalse(screen.isFinishing)
        // Ends the call so that no socket work outlives the test.
        screen.endCall()
    }

    @Test
    fun agentListsAndRefusedCalls() {
        val viewModel = viewModel()
        server.answers["/vocal/agents"] = 200 to "[]"
        viewModel.loadAgents()
        idleUntil { server.requests.isNotEmpty() && !viewModel.loading.value }
        assertEquals(emptyList<VocalAgent>(), viewModel.items.value)
        // single() also shows that loading the agents made exactly one request.
        assertTrue(server.requests.single().startsWith("GET /vocal/agents?tag=glip"))

        server.answers["/vocal/agents"] = 500 to "{}"
        viewModel.loadAgents()
        idleUntil { viewModel.error.value != null }
        // A 500 answer becomes this fixed message rather than an exception.
        assertEquals("Error fetching data", viewModel.error.value)

        // Without a voice token the call signs in first; a refused sign-in starts no call.
        viewModel.verifyTokenAndStartCall("a1")
        idleUntil { viewModel.callState.value is VocalViewModel.UiState.Error }
        // With no voice token stored and no sign-in answer scripted, the call state must become an
        // error and call/start must never be requested.
        assertTrue(server.requests.none { "call/start" in it })

        // With a stored voice token, sign-in is skipped and the 500 now comes from the call start
        // itself.
        PrefStore.putValue("vt1", "vocal_token")
        server.answers["/vocal/call/start"] = 500 to "{}"
        viewModel.verifyTokenAndStartCall("a1")
        idleUntil { (viewModel.callState.value as? VocalViewModel.UiState.Error)?.message == "Error starting call" }

        // A logged-in user whose credits don't cover the agent's rate gets no call screen.
        UserPrefs.isLogin = true
        // A balance of 1 against a rate of 2 must be refused.
        PrefStore.putValue(1f, "vocal_credit_balance")
        // The earlier fetch error is cleared so that the check below sees the new message.
        viewModel.error.value = null
        viewModel.setInternalCallAgent(agent("a2", 2.0))
        viewModel.callOnAgent()
        // The check runs at once with no waiting, so this refusal is expected before callOnAgent
        // returns.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        assertEquals("Not enough credits for this call", viewModel.error.value)
    }

    /**
     * Scripts the server's user answer with the given balance, so a test can change the credits
     * mid-run.
     */
    private fun balance(credits: Int) {
        server.answers["/vocal/user"] = 200 to """{"user":{"_id":"v1","address":"","balance":$credits,"provider":"glip"},"authenticated":true}"""
    }

    @Test
    fun voiceScreenComeBackToShowsTheNewCreditsAndAfterARefusedCallTheAgents() {
        UserPrefs.isLogin = true
        UserPrefs.token = "glip-token"
        server.answers["/vocal/agents"] = 200 to """[{"_id":"a1","name":"Ava","description":"Talks","image":"a.png","rate":2,
            "language":"en","languageName":"English","createdAt":""}]"""
        server.answers["/vocal/auth/exchange-token"] = 200 to """{"token":"vt1","user":{"_id":"v1","address":"","balance":5,"provider":"glip"}}"""
        balance(5)
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val fragment = VocalFragment()
        host.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val binding = fragment.binding!!
        idleUntil { binding.recyclerView.childCount > 0 && binding.creditBalance.text.toString() == "5.0 Credits" }

        // A call (its screen over this one) spent 4 credits, and its screen stored the balance left.
        host.pause().stop()
        balance(1)
        // Both the server and the stored pref now say 1, as they would after a call that spent 4
        // of 5 credits.
        PrefStore.putValue(1f, "vocal_credit_balance")
        host.restart().resume()
        idleUntil { binding.creditBalance.text.toString() == "1.0 Credits" }
        // One more second of looper time must not bring back an older balance.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("1.0 Credits", binding.creditBalance.text.toString())

        // An agent the credits don't cover is refused; back on the screen, the agents list again.
        binding.recyclerView.getChildAt(0).performClick()
        // At 1 credit the agent's rate of 2 is refused, and the error layout replaces the list.
        idleUntil { binding.errorLayout.visibility == View.VISIBLE }
        // Coming back to the screen must hide the error and list the agents again.
        host.pause().stop().restart().resume()
        idleUntil { binding.recyclerView.visibility == View.VISIBLE && binding.errorLayout.visibility == View.GONE }
    }

    @Test
    fun aRefusedVoiceSignInIsShownAndRunsNothing() {
        server.answers[signIn] = 500 to "{}"
        // The one constructor argument is resolved from Koin by type.
        val viewModel = CallViewModel(GlobalContext.get().get())
        var ran = false
        kotlinx.coroutines.runBlocking { viewModel.verifyVocalLoginAndRun { ran = true } }
        // A refused token exchange must not run the block, and it leaves a fixed error message.
        assertFalse(ran)
        assertEquals(CallViewModel.UiState.Error("Error exchanging token"), viewModel.callState.value)
    }
}
