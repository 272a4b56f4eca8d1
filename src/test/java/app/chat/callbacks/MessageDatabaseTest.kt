/*
 * Exercises MessageDatabase against the Firestore from getFirestore under Robolectric. It covers
 * sending and loading a room message, joining member and follow groups, joins that arrive
 * together, loading a missing group, creating then finding the support chat, and listing a user's
 * groups. Callbacks are run from the main looper, so tests call idle() after a call before reading
 * what the callback set. storedGroup reads documents back through .result, which only works once
 * the task has completed.
 */
package app.chat.callbacks

import android.os.Looper
import app.prefs.UserPrefs
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tv.heyo.app.feature.chat.getFirestore
import tv.heyo.app.feature.chat.getRoomMessagesPath
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.feature.chat.models.Message
import tv.heyo.app.feature.chat.models.User

@RunWith(RobolectricTestRunner::class)
class MessageDatabaseTest {

    @After
    fun tearDown() {
        // Same reason as elsewhere: the application starts Koin per test, and a second start would
        // fail.
        org.koin.core.context.stopKoin()
    }

    /**
     * Drains everything queued on the main looper, where the callbacks these asserts read are
     * delivered.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun storedGroup(id: String) = getFirestore().document("groups/$id").get().result.toObject(Group::class.java)!!

    @Test
    fun sentMessageIsReadBackFromTheGroupRoom() {
        UserPrefs.userId = "u1"
        UserPrefs.userName = "Ann"
        MessageDatabase.sendMessage("hello", "room-1")

        // No idle() runs between sendMessage and this read, and exactly one document must be
        // there.
        val docs = getFirestore().collection(getRoomMessagesPath("room-1")).get().result.documents
        assertEquals(1, docs.size)
        var read: Message? = null
        MessageDatabase.loadMessage(docs[0].id, getRoomMessagesPath("room-1")) {
            read = it as Message?
        }
        idle()
        assertEquals("hello", read!!.message)
        // The loaded message's uid must equal its Firestore document id.
        assertEquals(docs[0].id, read!!.uid)
        assertEquals("room-1", read!!.groupId)
        assertEquals("Ann", read!!.sentby.name)
        assertEquals("u1", read!!.sentby.id)
    }

    @Test
    fun joiningAGroupRecordsTheMemberOrTheFollower() {
        getFirestore().document("groups/g-join").set(Group(title = "Squad", id = "g-join", member_uids = arrayListOf("a")))
        var joined: Any? = null
        MessageDatabase.loadGroupForUser(User("u2", "Bob"), "g-join", false) { joined = it }
        idle()
        val group = storedGroup("g-join")
        // u2 is appended after the existing member a rather than replacing the list, and the
        // callback receives the updated group.
        assertEquals(listOf("a", "u2"), group.member_uids)
        assertEquals("Bob", group.members["u2"]?.name)
        assertEquals(listOf("a", "u2"), (joined as Group).member_uids)

        // A follow group keeps its followers apart from its members and counts them.
        getFirestore().document("groups/g-follow").set(Group(id = "g-follow", groupMode = Group.GROUP_MODE_FOLLOW))
        MessageDatabase.loadGroupForUser(User("u3", "Cy"), "g-follow", true) { joined = it }
        idle()
        val follow = storedGroup("g-follow")
        // For a follow group, u3 raises followerCount and gets two per-user documents, while
        // members stays empty.
        assertEquals(1, follow.followerCount)
        assertTrue(follow.members.isEmpty())
        assertTrue(getFirestore().document("groups/g-follow/l_member_uids/u3").get().result.exists())
        assertTrue(getFirestore().document("groupFollowers/g-follow/followers/u3").get().result.exists())

        // A signed-out user (blank uid) is answered null at once.
        MessageDatabase.loadGroupForUser(User("", ""), "g-join", false) { joined = it }
        // No idle() precedes this assert, so the blank-uid case must call back at once with null,
        // overwriting the group left in joined.
        assertNull(joined)
    }

    @Test
    fun usersJoiningAtOnceAreAllKept() {
        // Both reads are answered before either join is written.
        getFirestore().document("groups/g-two").set(Group(id = "g-two", member_uids = arrayListOf("a")))
        // Both calls are queued before idle(), so each read sees only member a. A join that wrote
        // back the list it read would keep only one of u2 and u3.
        MessageDatabase.loadGroupForUser(User("u2", "Bob"), "g-two", false) {}
        MessageDatabase.loadGroupForUser(User("u3", "Cy"), "g-two", false) {}
        getFirestore().document("groups/g-fans").set(Group(id = "g-fans", groupMode = Group.GROUP_MODE_FOLLOW))
        MessageDatabase.loadGroupForUser(User("u4", "Di"), "g-fans", true) {}
        MessageDatabase.loadGroupForUser(User("u5", "Ed"), "g-fans", true) {}
        idle()
        assertEquals(listOf("a", "u2", "u3"), storedGroup("g-two").member_uids)
        assertEquals(setOf("u2", "u3"), storedGroup("g-two").members.keys)
        // Two followers joining together must count 2, not 1.
        assertEquals(2, storedGroup("g-fans").followerCount)
    }

    @Test
    fun missingGroupIsAnsweredNull() {
        // A non-null marker, so assertNull shows the callback ran with null rather than never ran.
        var loaded: Any? = "unanswered"
        MessageDatabase.loadGroup("no-such-group") { loaded = it }
        idle()
        assertNull(loaded)
    }

    @Test
    fun supportChatIsCreatedOnceThenFound() {
        UserPrefs.userId = "me"
        UserPrefs.userName = "Me"
        // The support account's id comes from remote config; its default, sup, becomes the second
        // member.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("support_chat_id" to "sup"))
        val context = RuntimeEnvironment.getApplication()
        var group: Group? = null
        var created: Any? = null
        MessageDatabase.findSupportChat(context) { g, isNew -> group = g as Group; created = isNew }
        idle()
        // The first call creates the group and reports isNew true. Its members are the current
        // user and sup, named Support.
        assertEquals(true, created)
        assertEquals(listOf("me", "sup"), storedGroup(group!!.id).member_uids)
        assertEquals("Support", storedGroup(group!!.id).members["sup"]?.name)

        val first = group!!.id
        // A second search must find the group just made, with isNew false, rather than create
        // another.
        MessageDatabase.findSupportChat(context) { g, isNew -> group = g as Group; created = isNew }
        idle()
        assertEquals(false, created)
        assertEquals(first, group!!.id)
    }

    @Test
    fun chatListHoldsTheUsersGroupsNewestFirst() {
        UserPrefs.userId = "lister"
        fun put(id: String, at: Long, type: Int = 1, deleted: Boolean = false, members: List<String> = listOf("lister")) =
            getFirestore().document("groups/$id").set(
                Group(id = id, type = type, deleted = deleted, member_uids = ArrayList(members),
                    members = members.associateWith { User(it, it) }.toMutableMap(), latestMessage = Message(timestamp = Date(at)))
            )
        put("old", 1_000)
        put("new", 2_000)
        put("gone", 3_000, deleted = true)
        put("dm", 2_500, type = 2)
        put("others", 4_000, members = listOf("someone"))

        var groups: List<Group>? = null
        // The registration is kept so the listener is removed once the first snapshot has been
        // read.
        val registration = MessageDatabase.observeLatestGroups("lister", false) { groups = it as List<Group>? }
        idle()
        registration.remove()
        // dm (type 2) and others (lister not a member) are left out. gone, though deleted and the
        // newest, is still listed after new and old.
        assertEquals(listOf("new", "old", "gone"), groups!!.map { it.id })
    }
}
