/*
 * Tests a group voice room reached from its chat. Before each test, group g-room is stored with
 * "me" and "bob", and the user is signed in with audio and overlay access granted. The first test
 * stores an active call in which Bob is connected and the signed-in user is still calling. It
 * opens the chat, lists FloatingBubbleService as running, clicks the call bar and builds
 * VoiceChatActivity from the intent that click records. It then follows the user's status in
 * Firestore until both read "connected". The second test writes a message after the chat has been
 * stopped and then destroys the chat; it asserts nothing and passes if no exception surfaces.
 */
package tv.heyo.app.feature.chat

import android.Manifest
import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Looper
import feed.idleUntil
import java.util.Date
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import tv.heyo.app.HeyoApplication
import tv.heyo.app.creator.creator.FloatingBubbleService
import tv.heyo.app.feature.call.VoiceCall
import tv.heyo.app.feature.call.ui.VoiceChatActivity
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.feature.chat.models.Message
import tv.heyo.app.feature.chat.models.User

/** A group's voice room joined from its chat's call bar: the chat left underneath keeps both users connected. */
@RunWith(RobolectricTestRunner::class)
class VoiceRoomFromChatTest {

    /**
     * Read once when the test instance is built; JUnit builds a new instance for each test.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun signedIn() {
        signedInAsAnn()
        HeyoApplication.appValid = true
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // Lets the overlay check report that drawing over other apps is allowed.
        ShadowSettings.setCanDrawOverlays(true)
        getFirestore().document("groups/g-room").set(Group(title = "Room", id = "g-room", member_uids = arrayListOf("me", "bob"),
            members = mutableMapOf("me" to User("me", "Ann"), "bob" to User("bob", "Bob"))))
    }

    @After
    fun tearDown() {
        HeyoApplication.appValid = false
        org.koin.core.context.stopKoin()
    }

    /**
     * Returns the controller rather than the activity, so the second test can move it through
     * pause, stop and destroy itself.
     */
    private fun chat() = Robolectric.buildActivity(MessageListActivity::class.java, Intent().withArgs(MessageListActivity.ChatArgs(groupId = "g-room"))).setup()

    @Test
    fun bothUsersInTheRoomStayConnected() {
        val call = getFirestore().document("voiceRooms/g-room/calls/c1")
        // "me" starts as "calling", so the wait below can see the join by the status changing.
        call.set(VoiceCall("c1", "g-room", "Room voice chat", "active", mutableMapOf(
            "bob" to VoiceCall.VoiceCallMember(User("bob", "Bob"), "connected"),
            "me" to VoiceCall.VoiceCallMember(User("me", "Ann"), "calling")), Message.Sender("Bob", "bob"), Date()))
        val chat = chat().get()
        // The call bar shows only once the chat has read the active call.
        idleUntil { chat.binding.voiceCallBar.isShown }
        // The room starts the call's bubble service, which a device then lists as running (Robolectric lists
        // none by itself, and its activity start runs the whole join at once).
        shadowOf(app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).setServices(listOf(
            ActivityManager.RunningServiceInfo().apply { service = ComponentName(app, FloatingBubbleService::class.java) }))
        chat.binding.voiceCallBar.performClick()
        Robolectric.buildActivity(VoiceChatActivity::class.java, shadowOf(chat).nextStartedActivity).setup()
        // Polls the stored call until the signed-in user's status is no longer "calling".
        idleUntil { call.get().result.toObject(VoiceCall::class.java)!!.members["me"]!!.status != "calling" }
        // peekNextStartedService leaves the intent in the queue; its action must be the bubble
        // service's join action.
        assertEquals(FloatingBubbleService.ACTION_JOIN_VOICE_CALL, shadowOf(app).peekNextStartedService().action)
        // Work still posted from the join runs before the final statuses are read.
        shadowOf(Looper.getMainLooper()).idle()
        val members = call.get().result.toObject(VoiceCall::class.java)!!.members
        // Both members must end as "connected"; Bob was already connected and must stay so.
        assertEquals(listOf("connected", "connected"), listOf(members["me"]!!.status, members["bob"]!!.status))
    }

    /** A chat closed while a new message is on its way to it takes no more snapshots. */
    @Test
    fun aClosedChatTakesNoMoreSnapshots() {
        val chat = chat()
        val fragment = { chat.get().supportFragmentManager.fragments.filterIsInstance<MessageListFragment>().first() }
        // Waits until the fragment's adapter can be read without throwing, so the chat is fully
        // set up before it is stopped.
        idleUntil { runCatching { fragment().adapter }.isSuccess }
        // The chat is stopped before the message is written, so the message arrives while no
        // screen shows it.
        chat.pause().stop()
        getFirestore().collection(getRoomMessagesPath("g-room")).document("late")
            .set(Message("Bob joined", Date(), Message.Sender("Bob", "bob"), type = 1, groupId = "g-room", uid = "late"))
        chat.destroy()
        // Any snapshot handling still queued runs after destroy; an exception here fails the test.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
