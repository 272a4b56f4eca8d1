/*
 * Robolectric tests that walk the group chat screens from start to finish. Each screen is built
 * from the intent the previous screen started, read off Robolectric's shadow queue. A
 * LocalApiServer serves canned HTTP answers, and getFirestore() is read back to check what was
 * stored. Before each test, sign-in is written to UserPrefs and the androidx startup provider is
 * run by hand. After each test, the server is closed and Koin stopped. Asynchronous work is
 * awaited with idleUntil polls rather than fixed sleeps.
 */
package tv.heyo.app.feature.chat

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.startup.InitializationProvider
import androidx.recyclerview.widget.RecyclerView
import app.prefs.PrefStore
import app.prefs.UserPrefs
import chat.dispatch.ActionDispatcher
import feed.LocalApiServer
import feed.idleUntil
import glip.gg.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tv.heyo.app.feature.chat.db.ChatDatabase
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.feature.chat.models.Message
import tv.heyo.app.feature.chat.models.User
import tv.heyo.app.glip.ChatListActivity
import java.io.File

/** Group chat as a signed-in user meets it: the chat list, a new group, its messages, its menu. */
@RunWith(RobolectricTestRunner::class)
class GroupChatScreensTest {

    @Before
    fun signedIn() {
        PrefStore.sharedPreferences = null
        UserPrefs.isLogin = true
        UserPrefs.userId = "me"
        UserPrefs.userName = "Ann"
        // The system starts the manifest's start-up provider (EmojiCompat among its initializers); Robolectric doesn't.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "glip.gg.androidx-startup")
    }

    /**
     * `answers` maps a request path to a status and body pair (see the friend list test). The
     * server is closed in tearDown.
     */
    private val server = LocalApiServer()

    @After
    fun tearDown() {
        server.close()
        org.koin.core.context.stopKoin()
    }

    /**
     * Each call removes and returns the oldest start not yet read, so two calls in a row give two
     * different intents. If nothing was started, the null does not fit the non-null return type
     * and the call fails.
     */
    private fun next(from: Activity): Intent = shadowOf(from).nextStartedActivity

    /**
     * The reified type lets callers name only the activity class. setup() drives it through
     * create, start and resume.
     */
    private inline fun <reified A : Activity> open(intent: Intent): A =
        Robolectric.buildActivity(A::class.java, intent).setup().get()

    /**
     * single() fails if there is no GroupsFragment or more than one.
     */
    private fun groupsFragment(list: FragmentActivity) =
        list.supportFragmentManager.fragments.filterIsInstance<GroupsFragment>().single()

    /** From the chat list's "New chat": title, then the settings' tick; returns the chat that opens. */
    private fun createGroup(list: FragmentActivity, title: String): Intent {
        // chatFabText is the chat list's "New chat" control.
        groupsFragment(list).binding!!.chatFabText.performClick()
        val create = open<CreateGroupActivity>(next(list))
        create.binding.etTitle.setText(title)
        create.binding.next.performClick()
        val settings = open<GroupSettingsActivity>(next(create))
        settings.binding.checkIcon.performClick()
        var chat: Intent? = null
        // The group is saved asynchronously, so this polls until the settings screen has started
        // the chat.
        idleUntil { chat = shadowOf(settings).nextStartedActivity; chat != null }
        return chat!!
    }

    @Test
    fun twoNewGroupsAreStoredAndListed() {
        val list = open<ChatListActivity>(Intent())
        val first = createGroup(list, "Alpha")
        val second = createGroup(list, "Beta")

        // Only groups titled Alpha or Beta are kept, so other groups in the collection do not
        // affect the count.
        val stored = getFirestore().collection("groups").get().result.toObjects(Group::class.java).filter { it.title in setOf("Alpha", "Beta") }
        assertEquals(listOf("Alpha", "Beta"), stored.map { it.title }.sorted())
        // The creator, "me", is each new group's only member.
        stored.forEach { assertEquals(listOf("me"), it.member_uids) }
        // The chat opened for Alpha carries the id of the Alpha group that was stored.
        val opened = first.getParcelableExtra<MessageListActivity.ChatArgs>("args")!!.group!!
        assertEquals(stored.single { it.title == "Alpha" }.id, opened.id)

        val fragment = groupsFragment(list)
        // loadGroups is called again after both creations. The poll then waits until the adapter
        // holds both titles.
        fragment.loadGroups()
        idleUntil { fragment.adapter.groups?.map { it.title }?.containsAll(listOf("Alpha", "Beta")) == true }
        assertEquals(second.component!!.className, MessageListActivity::class.java.name)
    }

    @Test
    fun aNewGroupsImageGoesWithItsChat() {
        val list = open<ChatListActivity>(Intent())
        groupsFragment(list).binding!!.chatFabText.performClick()
        val create = open<CreateGroupActivity>(next(list))
        create.binding.etTitle.setText("Pics")
        create.binding.next.performClick()
        val settings = open<GroupSettingsActivity>(next(create))
        // A one-byte temp file is set as the group's image before the tick, so the group being
        // saved carries a local image path.
        settings.group.image = File.createTempFile("group", ".png").apply { writeBytes(byteArrayOf(1)) }.path
        settings.binding.checkIcon.performClick()
        // One queued task at a time, so the chat's group is read as the chat opens.
        val looper = shadowOf(Looper.getMainLooper())
        var chat: Intent? = null
        // The poll gives up after 15 s. If no chat starts by then, `chat` stays null and the `!!`
        // below fails.
        val end = System.currentTimeMillis() + 15_000
        while (chat == null && System.currentTimeMillis() < end) {
            // Tasks run one at a time, and the started-activity queue is checked after each one. A
            // short sleep only happens when the looper is idle.
            if (looper.isIdle) Thread.sleep(20) else looper.runOneTask()
            chat = shadowOf(settings).nextStartedActivity
        }
        val image = chat!!.getParcelableExtra<MessageListActivity.ChatArgs>("args")!!.group!!.image
        // The image path must end in groupImages/<group id>/image.png. The assertion message shows
        // the actual path if it does not.
        assertTrue(image, image.endsWith("groupImages/${settings.group.id}/image.png"))
    }

    @Test
    fun typedMessagesAreListedInOrder() {
        val list = open<ChatListActivity>(Intent())
        val chat = open<MessageListActivity>(createGroup(list, "Gamma"))
        val fragment = chat.supportFragmentManager.fragments.filterIsInstance<MessageListFragment>().first()
        // Reading messageCollectionRef throws until the bar is ready, so the poll counts a throw
        // as not ready yet.
        idleUntil { fragment.binding?.messageInputBar?.let { runCatching { it.messageCollectionRef }.isSuccess } == true }
        val bar = fragment.binding!!.messageInputBar
        for (text in listOf("hello", "again")) {
            bar.findViewById<EditText>(R.id.et_chatbox).setText(text)
            bar.findViewById<android.view.View>(R.id.btn_send).performClick()
        }
        // The poll waits until both texts are in the adapter before order is checked.
        idleUntil { fragment.adapter.messages.count { it.messageText in setOf("hello", "again") } == 2 }
        // The adapter keeps the newest first and the list draws it at the bottom (reverse layout).
        assertEquals(listOf("again", "hello"), fragment.adapter.messages.map { it.messageText }.filter { it == "hello" || it == "again" })
        // The send button stores plain messages, not super chats.
        assertEquals(listOf(Message.TYPE_NORMAL, Message.TYPE_NORMAL), getFirestore().collection(bar.messageCollectionRef).get().result
            .toObjects(Message::class.java).filter { it.message == "hello" || it.message == "again" }.map { it.type })
    }

    @Test
    fun theGroupsMenuShowsItsDetailsAndAddsAFriend() {
        // This is a canned friend list for "me": one profile, f1 ("bob"), marked as a friend. It
        // becomes the add-member screen's only row.
        server.answers["/api/v1/friend/me/"] = 200 to """{"success":true,"data":{"lastId":null,
            "friendship":{"f1":{"isFriend":true}},"profiles":[{"_id":"f1","username":"bob","googlePicture":null,"pictureUri":"p.png","phone":"","privacy":"public"}]}}"""
        val list = open<ChatListActivity>(Intent())
        val chat = open<MessageListActivity>(createGroup(list, "Squad"))
        val groupId = chat.group.id
        // The group's menu (appcompat's PopupMenu, which Robolectric doesn't follow) hands its items to ActionDispatcher.
        chat.binding.btnInfo.performClick()
        // The menu resource is inflated into a fresh PopupMenu, so the items handed on are real
        // MenuItems with the real ids.
        val menu = androidx.appcompat.widget.PopupMenu(chat, chat.binding.btnInfo).menu.also { chat.menuInflater.inflate(R.menu.message_list_menu, it) }
        // Each item goes through ActionDispatcher, as a tap in the popup would send it.
        fun choose(item: Int) = ActionDispatcher(chat).onMenuItemClick(menu.findItem(item))

        choose(R.id.menu_grp_detail)
        val detail = open<GroupDetailActivity>(next(chat))
        idleUntil { detail.binding.tvGroupScreenTitle.text.toString() == "Squad" }
        // A new group has one member, its creator.
        assertEquals(1, detail.memberAdapter.itemCount)

        choose(R.id.menu_add_member)
        val add = open<AddMemberActivity>(next(chat))
        val friends = add.binding.friendList
        idleUntil {
            // Robolectric binds no rows until the list is measured and laid out. Both steps are
            // repeated on each poll at 1080×1920 until position 0 has a holder.
            friends.measure(1080, 1920)
            friends.layout(0, 0, 1080, 1920)
            friends.findViewHolderForAdapterPosition(0) != null
        }
        // Tapping the only row picks friend f1.
        friends.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The poll reads the stored group until f1 appears in member_uids.
        idleUntil { getFirestore().document("groups/$groupId").get().result.toObject(Group::class.java)!!.member_uids.contains("f1") }
    }

    /** Someone outside a group meets the bar its chat offers: a follow-only group's follow button, any other's join button. */
    @Test
    fun aNonMemberSeesTheFollowOrTheJoinBar() {
        // Each pair maps a group mode to the id of the bar button expected for it.
        for ((mode, button) in listOf(Group.GROUP_MODE_FOLLOW to R.id.button, Group.GROUP_MODE_NORMAL to R.id.join_button)) {
            // The id is built from the mode, so the two passes use separate groups.
            val group = Group(id = "g-$mode", title = "Others").apply { groupMode = mode }
            getFirestore().collection("groups").document(group.id).set(group)
            // The chat gets only a group id, so the screen has to load the group that was just
            // stored.
            val chat = open<MessageListActivity>(Intent().withArgs(MessageListActivity.ChatArgs(groupId = group.id)))
            // isShown is true only when the button and all its ancestors are visible.
            idleUntil { chat.findViewById<android.view.View>(button)?.isShown == true }
        }
    }

    /** A plain member's group details offer no admin to remove, whether or not only mods may add or remove. */
    @Test
    fun aPlainMemberIsOfferedNoAdminToRemove() {
        // Both settings of ONLY_MODS_CAN_ADD_OR_REMOVE are tried.
        for (onlyMods in listOf(true, false)) {
            val group = Group(id = "g-$onlyMods", title = "Squad").apply {
                // "me" is a plain member; a1 is both a member and the only admin.
                members = hashMapOf("me" to User("me", "Ann"), "a1" to User("a1", "Bob"))
                admins = hashMapOf("a1" to User("a1", "Bob"))
                permissions[Group.ONLY_MODS_CAN_ADD_OR_REMOVE] = onlyMods
            }
            // The group goes into the local ChatDatabase, not Firestore.
            runBlocking { ChatDatabase.getInstance().groupDao().insertGroups(listOf(group)) }
            val detail = open<GroupDetailActivity>(Intent().withArgs(GroupDetailActivity.GroupInfoArgs(group.id)))
            // itemCount is read inside runCatching because memberAdapter may not be set yet. The
            // poll waits until both members are listed.
            idleUntil { runCatching { detail.memberAdapter.itemCount }.getOrNull() == 2 }
            assertEquals(false, detail.groupInfo.members["a1"]!!.isRemovable)
        }
    }
}
