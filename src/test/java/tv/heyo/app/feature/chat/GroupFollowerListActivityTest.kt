package tv.heyo.app.feature.chat

import android.content.Intent
import app.prefs.PrefStore
import app.prefs.UserPrefs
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
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.feature.chat.models.User

/** A group's followers, opened as the group's detail screen opens them: listed from the store and searchable. */
@RunWith(RobolectricTestRunner::class)
class GroupFollowerListActivityTest {

    @After
    fun tearDown() {
        org.koin.core.context.stopKoin()
    }

    @Test
    fun aGroupsFollowersAreListedAndSearchable() {
        PrefStore.sharedPreferences = null
        UserPrefs.userId = "me"
        // The group as the chats list keeps it on the device, and its followers in the store.
        runBlocking { ChatDatabase.getInstance().groupDao().insertGroups(listOf(Group(id = "g-f", title = "Fans"))) }
        listOf(User("u1", "Ann"), User("u2", "Bob")).forEach {
            getFirestore().collection("groupFollowers").document("g-f").collection("followers").document(it.uid).set(it)
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), GroupFollowerListActivity::class.java)
            .withArgs(GroupFollowerListActivity.GroupFollowerListArgs("g-f", false, false))
        val screen = Robolectric.buildActivity(GroupFollowerListActivity::class.java, intent).setup().get()
        idleUntil { screen.members.size == 2 && screen.memberAdapter.itemCount == 2 }
        assertEquals(listOf("Ann", "Bob"), screen.members.map { it.name }.sorted())

        screen.binding.sendButton.performClick()
        (screen.binding.searchView as SimpleSearchView).searchEditText.setText("bo")
        idleUntil { screen.memberAdapter.itemCount == 1 }
    }
}
