/*
 * Tests voice rooms against Firestore under Robolectric, with the user "me" set, RECORD_AUDIO
 * granted and overlay drawing allowed before each test. openRoom shows StartVoiceChatDialog on a
 * bare host activity, taps its button and builds VoiceChatActivity from the intent that the tap
 * started, so each room is opened by the same hand-off a user triggers. The tests then read the
 * call documents and the group's chat messages. They cover what starting, joining, a rotation and
 * an ageing call write.
 */
package tv.heyo.app.feature.call.ui

import android.Manifest
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.jaldavel.VoiceCallSnapshotListener
import app.jaldavel.callDocument
import app.prefs.UserPrefs
import com.google.firebase.firestore.FirebaseFirestore
import glip.gg.R
import java.util.Date
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import tv.heyo.app.feature.call.VoiceCall
import tv.heyo.app.feature.call.VoiceCall.VoiceCallMember
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.feature.chat.models.User

/** Voice rooms of a group chat: the start sheet opens the room screen, which starts or joins the call in voiceRooms/<group>/calls. */
@RunWith(RobolectricTestRunner::class)
class VoiceChatActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    // The Firestore stand-in lives as long as the test process: each test has its own group.
    private fun group(id: String) = Group(title = "Squad", members = mutableMapOf("me" to User("me", "Mia"), "u2" to User("u2", "Bo")), id = id)

    @Before
    fun signedInWithMicrophone() {
        // The id "me" matches a member key of every test group here, and the name set beside it is
        // the one the started-call message carries.
        UserPrefs.userId = "me"
        UserPrefs.userName = "Mia"
        // Microphone and overlay permissions are granted up front, so no test runs into a
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        ShadowSettings.setCanDrawOverlays(true)
    }

    @After
    fun tearDown() {
        org.koin.core.context.stopKoin()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The collection voiceRooms/<groupId>/calls, where the room's calls are written.
     */
    private fun calls(groupId: String) = FirebaseFirestore.getInstance().collection("voiceRooms").document(groupId).collection("calls")

    /** Taps the sheet's button, as the chat screen's call button shows it, and opens the room screen it starts. */
    private fun openRoom(group: Group, activeCall: VoiceCall?): Pair<TextView, VoiceChatActivity> {
        // A plain AppCompatActivity hosts the sheet, so nothing of the chat screen is needed.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        StartVoiceChatDialog(group, activeCall).show(host.supportFragmentManager, "StartVoiceChatDialog")
        idle()
        // requireDialog throws if the sheet has no dialog yet; the idle above lets show() commit
        // first.
        val sheet = (host.supportFragmentManager.findFragmentByTag("StartVoiceChatDialog") as StartVoiceChatDialog).requireDialog()
        sheet.findViewById<TextView>(R.id.btnStartCall).performClick()
        idle()
        // The intent the tap started carries the room's args, so building from it exercises the
        // same hand-off.
        val intent = shadowOf(host).nextStartedActivity
        val room = Robolectric.buildActivity(VoiceChatActivity::class.java, intent).setup().get()
        idle()
        // The button is returned so that the join test can read its label.
        return sheet.findViewById<TextView>(R.id.btnStartCall) to room
    }

    @Test
    fun startedRoomCallsEveryMemberAndTellsTheChat() {
        val (_, room) = openRoom(group("g1"), null)

        // Task.result throws unless the task has completed, so these reads rely on the writes
        // having finished during the idles; single() fails unless exactly one call exists.
        val call = calls("g1").get().result.toObjects(VoiceCall::class.java).single()
        assertEquals("Squad voice chat", call.title)
        assertEquals("active", call.status)
        // The starter is connecting and every other member calling.
        assertEquals(mapOf("me" to "connecting", "u2" to "calling"), call.members.mapValues { it.value.status })
        // Starting the call also posts one message into the group's chat.
        val message = FirebaseFirestore.getInstance().collection("rooms/g1/messages").get().result.documents.single()
        assertEquals("Mia started a voice call", message.getString("message"))
        assertEquals("Squad voice chat", room.binding.tvTitle.text.toString())
        // The call's audio runs in the floating bubble service.
        assertEquals("com.ggtv.creator.floatingbubbleservice.start_voice_call", shadowOf(app).nextStartedService.action)
    }

    @Test
    fun joinedRoomAddsTheUserAndShowsWhoIsConnected() {
        // Before the user joins, only u2 is in the call, connected.
        val active = VoiceCall("c1", "g2", "Squad voice chat", "active",
            hashMapOf("u2" to VoiceCallMember(User("u2", "Bo"), "connected")), createdAt = Date())
        // Written first so that the room finds call c1 to join.
        callDocument("g2", "c1").set(active)
        val (button, room) = openRoom(group("g2"), active)

        // Given an active call, the sheet's button offers to join rather than to start.
        assertEquals(app.getString(R.string.join_voice_chat), button.text.toString())
        val members = callDocument("g2", "c1").get().result.toObject(VoiceCall::class.java)!!.members
        // Joining adds "me" as connecting and leaves u2 as it was.
        assertEquals(mapOf("u2" to "connected", "me" to "connecting"), members.mapValues { it.value.status })
        // Passing 1 to people_call_no: only u2 counts among the people in the call.
        assertEquals(app.getString(R.string.people_call_no, 1), room.binding.tvSubTitle.text.toString())
        // The adapter lists the existing member before the joiner.
        assertEquals(listOf("u2", "me"), room.membersAdapter.members.map { it.user.uid })
        assertEquals("com.ggtv.creator.floatingbubbleservice.join_voice_call", shadowOf(app).nextStartedService.action)
    }

    /** Rebuilt after a rotation, the start sheet still has its group and call, and its button joins that call. */
    @Test
    fun theStartSheetJoinsItsCallAfterARotation() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        // The call is given an empty members map; the args after the rotation must still carry its
        // group and id.
        StartVoiceChatDialog(group("g4"), VoiceCall("c4", "g4", "Squad voice chat", "active", hashMapOf(), createdAt = Date()))
            .show(host.get().supportFragmentManager, "StartVoiceChatDialog")
        idle()
        // recreate() rebuilds the host, and the fragment manager restores the sheet from saved
        // state.
        host.recreate()
        idle()
        (host.get().supportFragmentManager.findFragmentByTag("StartVoiceChatDialog") as StartVoiceChatDialog).requireDialog()
            .findViewById<TextView>(R.id.btnStartCall).performClick()
        idle()
        // The args are read back from the started intent under the key "args".
        val args = shadowOf(host.get()).nextStartedActivity.getParcelableExtra<VoiceChatActivity.VoiceCharArgs>("args")!!
        // Group id, call id and the join_call action together show that the restored sheet kept
        // both the group and the call.
        assertEquals(listOf("g4", "c4", "join_call"), listOf(args.group!!.id, args.callId, args.action))
    }

    @Test
    fun theChatSeesOnlyLiveRooms() {
        // As the chat screen asks for its group's active call.
        val found = mutableListOf<Any?>()
        // Status active with a limit of one.
        val query = calls("g3").whereEqualTo("status", "active").limit(1L)
        // Each delivery is appended, so found records the sequence of results, with null for no
        // active call.
        val registration = query.addSnapshotListener(VoiceCallSnapshotListener { found += it; Unit })
        idle()
        // With nothing stored, the first and only delivery is null.
        assertEquals(listOf(null), found)

        // A call left with nobody connected for over a minute is ended when it is found.
        val stale = VoiceCall("c2", "g3", "old", "active",
            hashMapOf("u2" to VoiceCallMember(User("u2", "Bo"), "disconnected")), createdAt = Date(0))
        // createdAt Date(0) is far over a minute old and the one member is disconnected, so
        // writing it makes the listener find a stale call.
        callDocument("g3", "c2").set(stale)
        idle()
        // The second delivery already comes back with status ended.
        assertEquals("ended", (found[1] as VoiceCall).status)
        // The end is written to the stored document too, not only to the object delivered.
        assertEquals("ended", callDocument("g3", "c2").get().result.getString("status"))
        // Ended, it leaves the active calls.
        assertNull(found.last())
        // Removing the registration stops deliveries once the test is done.
        registration.remove()
    }
}
