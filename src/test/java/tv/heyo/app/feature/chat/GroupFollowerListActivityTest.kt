/*
 * Tests of the follower list screen. Each test puts the group in the local ChatDatabase and its
 * followers in Firestore under groupFollowers/<group id>/followers. It then opens the screen with
 * GroupFollowerListArgs and polls until the member list and the adapter both hold two followers.
 * One test filters the list through search. The other removes a follower through the confirmation
 * dialog and checks both the follower documents and the follower count. Koin is stopped after each
 * test.
 */
package tv.heyo.app.feature.chat

import android.content.Intent
import app.prefs.PrefStore
import app.prefs.UserPrefs
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.ferfalk.simplesearchview.SimpleSearchView
import tv.heyo.app.feature.chat.db.ChatDatabase
import feed.idleUntil
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.feature.chat.models.User

/** A group's followers, opened as the group's detail screen opens them: listed from the store, searchable and removable. */
@RunWith(RobolectricTestRunner::class)
class GroupFollowerListActivityTest {

    @After
    fun tearDown() {
        org.koin.core.context.stopKoin()
    }

    @Test
    fun aGroupsFollowersAreListedAndSearchable() {
        PrefStore.sharedPreferences = null
        // The current user, "me", is neither of the followers u1 and u2.
        UserPrefs.userId = "me"
        // The group as the chats list keeps it on the device, and its followers in the store.
        runBlocking { ChatDatabase.getInstance().groupDao().insertGroups(listOf(Group(id = "g-f", title = "Fans"))) }
        listOf(User("u1", "Ann"), User("u2", "Bob")).forEach {
            // Each follower document is keyed by uid; the removal test checks the remaining ids
            // against this.
            getFirestore().collection("groupFollowers").document("g-f").collection("followers").document(it.uid).set(it)
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), GroupFollowerListActivity::class.java)
            .withArgs(GroupFollowerListActivity.GroupFollowerListArgs("g-f", false, false))
        val screen = Robolectric.buildActivity(GroupFollowerListActivity::class.java, intent).setup().get()
        // Waiting on both `members` and the adapter makes sure the loaded list has also reached
        // the adapter.
        idleUntil { screen.members.size == 2 && screen.memberAdapter.itemCount == 2 }
        // Names are sorted because the order read from the store is not assumed.
        assertEquals(listOf("Ann", "Bob"), screen.members.map { it.name }.sorted())

        screen.binding.sendButton.performClick()
        (screen.binding.searchView as SimpleSearchView).searchEditText.setText("bo")
        // The text "bo" matches only Bob, and only if case is ignored, since "Bob" holds "Bo". The
        // list drops from 2 rows to 1.
        idleUntil { screen.memberAdapter.itemCount == 1 }
    }

    @Test
    fun aRemovedFollowerLeavesTheGroupAndTheList() {
        PrefStore.sharedPreferences = null
        UserPrefs.userId = "me"
        // The follower count starts at 2, matching the two follower documents written below.
        val group = Group(id = "g-r", title = "Fans").apply { groupMode = Group.GROUP_MODE_FOLLOW; followerCount = 2 }
        runBlocking { ChatDatabase.getInstance().groupDao().insertGroups(listOf(group)) }
        // The group is also stored in Firestore, because its followerCount is checked there after
        // the removal.
        getFirestore().collection("groups").document(group.id).set(group)
        listOf(User("u1", "Ann"), User("u2", "Bob")).forEach {
            getFirestore().collection("groupFollowers").document(group.id).collection("followers").document(it.uid).set(it)
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), GroupFollowerListActivity::class.java)
            .withArgs(GroupFollowerListActivity.GroupFollowerListArgs(group.id, true, false))
        val screen = Robolectric.buildActivity(GroupFollowerListActivity::class.java, intent).setup().get()
        // Both followers must be listed before one is removed.
        idleUntil { screen.memberAdapter.itemCount == 2 }

        // The member menu's "Remove", confirmed.
        screen.removeUser(screen.members.single { it.uid == "u1" })
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
        // After the positive button, the list drops from 2 rows to 1.
        idleUntil { screen.memberAdapter.itemCount == 1 }
        assertEquals(listOf("Bob"), screen.members.map { it.name })
        // Only u2's follower document is left in Firestore.
        assertEquals(listOf("u2"), getFirestore().collection("groupFollowers").document(group.id).collection("followers").get().result.documents.map { it.id })
        // The stored followerCount goes from 2 to 1.
        assertEquals(1, getFirestore().collection("groups").document(group.id).get().result.toObject(Group::class.java)!!.followerCount)
    }
}
