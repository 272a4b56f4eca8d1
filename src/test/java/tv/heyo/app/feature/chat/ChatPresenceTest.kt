/*
 * Checks two Realtime Database readers used by chat: UserOnlineStatusRepository, which reads
 * status/<uid> and hands back a cached status unless asked to refresh, and TalkingStatesListener,
 * which turns a call's users node into a map of who is talking. Values are written to the
 * database, then the main looper is idled so the callbacks have run before each assertion.
 */
package tv.heyo.app.feature.chat

import android.os.Looper
import app.jaldavel.TalkingStatesListener
import com.google.firebase.database.FirebaseDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChatPresenceTest {

    @After
    fun tearDown() {
        org.koin.core.context.stopKoin()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun onlineStatusIsReadThenCachedUntilRefreshed() {
        // Each status record holds an online flag and a lastSeen value.
        val status = FirebaseDatabase.getInstance().getReference("status/p1")
        status.setValue(mapOf("online" to true, "lastSeen" to 1234L))
        var got: UserOnlineStatusRepository.UserOnlineStatus? = null
        // The first fetch of p1 has nothing cached, so it reads the database.
        UserOnlineStatusRepository.fetchOnlineStatus("p1", false) { got = it; Unit }
        idle()
        assertTrue(got!!.isOnline)
        assertEquals(1234L, got!!.lastSeen)

        status.setValue(mapOf("online" to false, "lastSeen" to 5678L))
        // Without a refresh the cached status comes back, still online although the database now
        // says offline.
        UserOnlineStatusRepository.fetchOnlineStatus("p1", false) { got = it; Unit }
        idle()
        assertTrue(got!!.isOnline)
        // true forces a fresh read, which picks up offline and 5678.
        UserOnlineStatusRepository.fetchOnlineStatus("p1", true) { got = it; Unit }
        idle()
        assertFalse(got!!.isOnline)
        assertEquals(5678L, got!!.lastSeen)

        // A user with no status record yields null even on a refresh.
        UserOnlineStatusRepository.fetchOnlineStatus("nobody", true) { got = it; Unit }
        idle()
        assertNull(got)
    }

    @Test
    fun talkingStatesOfAVoiceCallAreReadPerUser() {
        // As VoiceChatActivity listens to voiceCalls/<group>/calls/<call>/users.
        val users = FirebaseDatabase.getInstance().getReference("voiceCalls/g1/calls/c1/users")
        // u3 has a name but no talking field, to show that a missing flag reads as false.
        users.setValue(mapOf("u1" to mapOf("talking" to true), "u2" to mapOf("talking" to false), "u3" to mapOf("name" to "Cy")))
        var states: Map<String, Boolean>? = null
        // A value listener fires with the whole users node at once and again on each change
        // beneath it.
        users.addValueEventListener(TalkingStatesListener { states = it })
        idle()
        assertEquals(mapOf("u1" to true, "u2" to false, "u3" to false), states)

        // Changing one child refires the listener with the whole node, so u2's new state shows.
        users.child("u2/talking").setValue(true)
        idle()
        assertEquals(true, states!!["u2"])
    }
}
