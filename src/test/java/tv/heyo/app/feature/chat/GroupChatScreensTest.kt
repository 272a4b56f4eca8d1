package tv.heyo.app.feature.chat

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.startup.InitializationProvider
import androidx.recyclerview.widget.RecyclerView
import app.prefs.PrefStore
import app.prefs.UserPrefs
import feed.idleUntil
import glip.gg.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.glip.ChatListActivity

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

    @After
    fun tearDown() = org.koin.core.context.stopKoin()

    private fun next(from: Activity): Intent = shadowOf(from).nextStartedActivity

    private inline fun <reified A : Activity> open(intent: Intent): A =
        Robolectric.buildActivity(A::class.java, intent).setup().get()

    private fun groupsFragment(list: FragmentActivity) =
        list.supportFragmentManager.fragments.filterIsInstance<GroupsFragment>().single()

    /** From the chat list's "New chat": title, then the settings' tick; returns the chat that opens. */
    private fun createGroup(list: FragmentActivity, title: String): Intent {
        groupsFragment(list).binding!!.chatFabText.performClick()
        val create = open<CreateGroupActivity>(next(list))
        create.binding.etTitle.setText(title)
        create.binding.next.performClick()
        val settings = open<GroupSettingsActivity>(next(create))
        settings.binding.checkIcon.performClick()
        var chat: Intent? = null
        idleUntil { chat = shadowOf(settings).nextStartedActivity; chat != null }
        return chat!!
    }

    @Test
    fun twoNewGroupsAreStoredAndListed() {
        val list = open<ChatListActivity>(Intent())
        val first = createGroup(list, "Squad")
        val second = createGroup(list, "Raid")

        val stored = getFirestore().collection("groups").get().result.toObjects(Group::class.java)
        assertEquals(setOf("Squad", "Raid"), stored.map { it.title }.toSet())
        stored.forEach { assertEquals(listOf("me"), it.member_uids) }
        val opened = first.getParcelableExtra<MessageListActivity.ChatArgs>("args")!!.group!!
        assertEquals(stored.single { it.title == "Squad" }.id, opened.id)

        val fragment = groupsFragment(list)
        fragment.loadGroups()
        idleUntil { fragment.adapter.groups?.size == 2 }
        assertEquals(setOf("Squad", "Raid"), fragment.adapter.groups!!.map { it.title }.toSet())
        assertEquals(second.component!!.className, MessageListActivity::class.java.name)
    }

    @Test
    fun typedMessagesAreListedInOrder() {
        val list = open<ChatListActivity>(Intent())
        val chat = open<MessageListActivity>(createGroup(list, "Squad"))
        val fragment = chat.supportFragmentManager.fragments.filterIsInstance<MessageListFragment>().first()
        idleUntil { fragment.binding?.messageInputBar?.let { runCatching { it.messageCollectionRef }.isSuccess } == true }
        val bar = fragment.binding!!.messageInputBar
        for (text in listOf("hello", "again")) {
            bar.findViewById<EditText>(R.id.et_chatbox).setText(text)
            bar.findViewById<android.view.View>(R.id.btn_send).performClick()
        }
        idleUntil { fragment.adapter.messages.count { it.messageText in setOf("hello", "again") } == 2 }
        // The adapter keeps the newest first and the list draws it at the bottom (reverse layout).
        assertEquals(listOf("again", "hello"), fragment.adapter.messages.map { it.messageText }.filter { it == "hello" || it == "again" })
    }
}
