/*
 * Tests of the links that open a group's chat or a shared image, and of answering a group call.
 * Each link is passed to DeeplinkHandler from a bare activity, and the screen is built from the
 * intent it starts. The call test taps connect on the full-screen call and builds the voice room
 * from the next intent. Before each test: sign-in, the appValid flag, the RECORD_AUDIO grant, the
 * startup provider, and a group g-link with "me" as a member stored in Firestore. After each test,
 * appValid is cleared and Koin stopped.
 */
package tv.heyo.app.feature.chat

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.startup.InitializationProvider
import app.prefs.PrefStore
import app.prefs.UserPrefs
import feed.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tv.heyo.app.HeyoApplication
import tv.heyo.app.feature.call.ui.VoiceChatActivity
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.feature.chat.models.Message
import tv.heyo.app.feature.chat.models.MessageMedia
import tv.heyo.app.feature.chat.models.User
import tv.heyo.app.glip.DeeplinkHandler
import tv.heyo.app.glip.FullScreenCallActivity

/** A group's links (chat, shared media) and an incoming call, past the app's validity gate as a run sets it. */
@RunWith(RobolectricTestRunner::class)
class GroupLinksAndCallsTest {

    @Before
    fun signedIn() {
        PrefStore.sharedPreferences = null
        UserPrefs.isLogin = true
        UserPrefs.userId = "me"
        UserPrefs.userName = "Ann"
        // appValid is a global flag on HeyoApplication. It is set here and reset in tearDown so
        // other tests do not inherit it.
        HeyoApplication.appValid = true
        // The audio permission is granted on the application shadow before any call screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // The system starts the manifest's start-up provider (EmojiCompat among its initializers); Robolectric doesn't.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "glip.gg.androidx-startup")
        // g-link is written before every test; the chat link and the call both look it up by that
        // id.
        getFirestore().document("groups/g-link").set(Group(title = "Link squad", id = "g-link", member_uids = arrayListOf("me"),
            members = mutableMapOf("me" to User("me", "Ann"))))
    }

    @After
    fun tearDown() {
        HeyoApplication.appValid = false
        org.koin.core.context.stopKoin()
    }

    private fun follow(link: String): Intent {
        // A bare FragmentActivity is enough to receive the start the handler makes.
        val from = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        DeeplinkHandler.handleDeeplink(from, Uri.parse(link))
        // This returns the intent the handler started, for the caller to build its screen from.
        return shadowOf(from).nextStartedActivity
    }

    @Test
    fun aGroupLinkOpensThatGroupsChat() {
        val chat = Robolectric.buildActivity(MessageListActivity::class.java, follow("https://glip.gg/groups/g-link")).setup().get()
        // Reading `group` throws until the screen has loaded it, so the poll counts a throw as not
        // ready yet.
        idleUntil { runCatching { chat.group }.isSuccess }
        assertEquals("Link squad", chat.group.title)
    }

    @Test
    fun aSharedImageOpensInTheMediaViewer() {
        // A group of its own: no chat screen of another test listens to its room.
        getFirestore().document("groups/g-media").set(Group(title = "Media", id = "g-media", member_uids = arrayListOf("me")))
        val media = MessageMedia(id = "m1", sentby = User("me", "Ann"), groupId = "g-media", type = 1, url = "https://media.example/m1.png")
        // The message is stored under the id msg1, the same id the media link names.
        getFirestore().collection(getRoomMessagesPath("g-media")).document("msg1")
            .set(Message(message = "look", uid = "msg1", groupId = "g-media", type = 3, media = listOf(media)))
        // The link path groups/g-media/media/msg1 names both the group and the message.
        val viewer = Robolectric.buildActivity(ViewMediaActivity::class.java, follow("https://glip.gg/groups/g-media/media/msg1")).setup().get()
        // The viewer counts as shown once any of its fragments has a view.
        idleUntil { viewer.supportFragmentManager.fragments.any { it.view != null } }
    }

    @Test
    fun anIncomingCallsConnectOpensTheVoiceRoom() {
        // The call intent carries url, title and group_id extras.
        val call = Intent().putExtra("url", "https://glip.gg/groups/g-link/call/c1").putExtra("title", "Link squad").putExtra("group_id", "g-link")
        val screen = Robolectric.buildActivity(FullScreenCallActivity::class.java, call).setup().get()
        screen.findViewById<android.view.View>(glip.gg.R.id.call_connect_view).performClick()
        // Tapping connect starts the voice room, and the room is built from that started intent.
        val room = Robolectric.buildActivity(VoiceChatActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        idleUntil { runCatching { room.group }.isSuccess }
        assertEquals("Link squad", room.group.title)
        // The cast lets isFinishing be checked: after connect, the call screen is finishing.
        assertEquals(true, (screen as Activity).isFinishing)
    }
}
