package app.stream.chat

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.clicks2.StreamChatAdapter
import app.clicks2.StreamProvider
import app.prefs.PrefStore
import app.prefs.UserPrefs
import avatar.repository.UserDataSource
import feed.idleUntil
import glip.gg.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.freshApp
import server.signInAs
import tv.heyo.app.feature.chat.withArgs
import tv.heyo.app.feature.glipping.setting.BaseSettingsActivity
import tv.heyo.app.feature.glipping.setting.MobileStreamSetUpActivity

/**
 * Against the app's backend stand-in (stubs/server), started in this run: a stream's chat lists one's own message once,
 * its row reading the writer's name and the message; the stream set-up reads the platform accounts the sign-ins connected.
 */
@RunWith(RobolectricTestRunner::class)
class BackendStreamChatTest {

    @get:Rule
    val backend = server.Backend()

    @After
    fun tearDown() {
        StreamChatManager.reset()
        PrefStore.sharedPreferences = null // the next test reads its own app's settings
    }

    @Test
    fun aSentMessageIsListedOnceWithTheWritersNameAndTheMessage() {
        freshApp()
        UserPrefs.StreamPrefs.youtubeToken = "youtube-mira"
        PrefStore.putValue("chat-7", "youtube_chat_id")
        // The chat shown over the stream polls YouTube's messages.
        StreamChatManager.overlayVisible = true
        StreamChatManager.connectProviders(arrayListOf(StreamProvider.YOUTUBE.value))
        StreamChatManager.sendChatMessage("gg")
        idleUntil { StreamChatManager.messages.isNotEmpty() }
        // A further poll, and the post's answer long handled: still one.
        val end = System.currentTimeMillis() + 3_000
        idleUntil { System.currentTimeMillis() > end }
        assertEquals(1, StreamChatManager.messages.size)

        val list = RecyclerView(RuntimeEnvironment.getApplication()).apply { layoutManager = LinearLayoutManager(context) }
        val adapter = StreamChatAdapter()
        val row = adapter.onCreateViewHolder(list, 0).also { adapter.onBindViewHolder(it, 0) }.itemView
        assertEquals("mira", row.findViewById<TextView>(R.id.tv_username).text.toString())
        assertEquals("gg", row.findViewById<TextView>(R.id.tv_message).text.toString())
    }

    @Test
    fun theStreamSetUpReadsThePlatformAccountsTheSignInsConnected() {
        freshApp()
        signInAs("+15550100001")
        // YouTube's sign-in gave its code; the app's backend connects the account.
        assertEquals("mira", runBlocking { GlobalContext.get().get<UserDataSource>().getUserInfo("youtube-mira") }!!.userName)

        val app = RuntimeEnvironment.getApplication()
        val args = BaseSettingsActivity.RecorderSettingsArgs("creator", BaseSettingsActivity.SetupMode.STREAM)
        Robolectric.buildActivity(MobileStreamSetUpActivity::class.java, Intent(app, MobileStreamSetUpActivity::class.java).withArgs(args)).setup()
        idleUntil { UserPrefs.StreamPrefs.isYoutubeConnected }
        assertFalse(UserPrefs.StreamPrefs.isTwitchConnected)
    }
}
