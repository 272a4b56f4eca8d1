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
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tv.heyo.app.ui.vocal.VocalFragment

/** The voice agents' screen, come back to after a call or a refused one: the credits are the new ones and the agents list again. */
@RunWith(RobolectricTestRunner::class)
class VocalReturnTest {

    private val server = LocalApiServer()

    @Before
    fun setUp() {
        PrefStore.sharedPreferences = null
        PrefStore.sharedPreferences!!.edit().clear().commit()
        UserPrefs.isLogin = true
        UserPrefs.token = "glip-token"
    }

    @After
    fun tearDown() {
        server.close()
        org.koin.core.context.stopKoin()
    }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out; requests: ${server.requests}" }
            // Frames (the list's layout) are drawn as the clock moves on.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    private fun balance(credits: Int) {
        server.answers["/vocal/user"] = 200 to """{"user":{"_id":"v1","address":"","balance":$credits,"provider":"glip"},"authenticated":true}"""
    }

    @Test
    fun creditsAfterACallAndTheListAfterARefusedOne() {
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
        PrefStore.putValue(1f, "vocal_credit_balance")
        host.restart().resume()
        idleUntil { binding.creditBalance.text.toString() == "1.0 Credits" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("1.0 Credits", binding.creditBalance.text.toString())

        // An agent the credits don't cover is refused; back on the screen, the agents list again.
        binding.recyclerView.getChildAt(0).performClick()
        idleUntil { binding.errorLayout.visibility == View.VISIBLE }
        host.pause().stop().restart().resume()
        idleUntil { binding.recyclerView.visibility == View.VISIBLE && binding.errorLayout.visibility == View.GONE }
    }
}
