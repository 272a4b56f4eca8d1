/*
 * Walks the path from the chat list to a group's story, one activity at a time. It stores group
 * g1, builds ChatListActivity and waits until the GroupsFragment adapter marks g1 as having a
 * story. Then it clicks g1's row. Robolectric only records the activities a screen starts, so each
 * one (the chat, then the story) is built by hand from the intent the previous screen left behind.
 * The test ends by tapping the story fragment's left tap area and waiting for both its index and
 * its pager to reach the second clip. JUnit applies the backend rule before signedIn, and signedIn
 * must finish before the test body runs.
 */
package tv.heyo.app.feature.chat

import server.writePng
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import app.callback2.ApiCache
import feed.idleUntil
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import server.freshApp
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.feature.chat.models.User
import tv.heyo.app.feature.livecliping.screen.BraleVexStoryActivity
import tv.heyo.app.feature.livecliping.screen.StoryDisplayFragment
import tv.heyo.app.glip.ChatListActivity

/**
 * Against the backend stand-in, whose seeded clips are shared in group g1: the group's chat, opened from the chat
 * list, opens the group's story from its header, and a tap moves on to the next clip.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp")
class GroupStoryFromChatTest {

    @get:Rule
    val backend = server.Backend()

    @Before
    fun signedIn() {
        // freshApp runs before sign-in, so the signed-in state is written to the app state it
        // prepares.
        freshApp()
        signedInAsAnn()
    }

    @Test
    fun aGroupsStoryOpensFromItsChatAndATapMovesOn() {
        // Only "me" is listed as a member, so g1 belongs in the signed-in user's chat list.
        getFirestore().document("groups/g1").set(Group(title = "Valorant squad", id = "g1", member_uids = arrayListOf("me"),
            members = mutableMapOf("me" to User("me", "Ann"))))
        // setup() takes the activity through create, start and resume, so its fragments exist when
        // they are looked up next.
        val list = Robolectric.buildActivity(ChatListActivity::class.java, Intent()).setup().get()
        // single() fails the test if the activity holds no GroupsFragment or more than one.
        val groups = list.supportFragmentManager.fragments.filterIsInstance<GroupsFragment>().single()
        // The row is clicked only after g1 has arrived with hasStory set, so the chat it opens has
        // a story behind its header.
        idleUntil { groups.adapter.groups?.any { it.id == "g1" && it.hasStory } == true }
        val rows = groups.binding!!.rvAllGroups
        // The list is measured and laid out at 1080x1920 on every try until a view holder is bound
        // at g1's position. If g1 is missing, indexOfFirst gives -1, no holder is found and the
        // wait continues.
        idleUntil {
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            rows.layout(0, 0, 1080, 1920)
            rows.findViewHolderForAdapterPosition(groups.adapter.groups!!.indexOfFirst { it.id == "g1" }) != null
        }
        // The click only records a started intent; the chat exists once the test builds it from
        // that intent below.
        rows.findViewHolderForAdapterPosition(groups.adapter.groups!!.indexOfFirst { it.id == "g1" })!!.itemView.performClick()

        // The chat list cached the stories it read: the story screen shows them, then refreshes its pages with those it loads.
        idleUntil { runCatching { ApiCache.readCacheText("user_group_stories") }.getOrNull()?.isNotEmpty() == true }
        // nextStartedActivity removes and returns the intent the row click recorded, so the chat
        // starts with the row's own extras.
        val chat = Robolectric.buildActivity(MessageListActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        // runCatching turns a throw into a failed try, so this waits until reading chat.group
        // stops throwing.
        idleUntil { runCatching { chat.group }.isSuccess }
        // The header picture's click records the story activity's intent, which is consumed on the
        // next line in the same way.
        chat.binding.ivGroupImage.performClick()
        val story = Robolectric.buildActivity(BraleVexStoryActivity::class.java, shadowOf(chat).nextStartedActivity).setup().get()
        // A lambda rather than a value, so each wait looks the fragment up again; fragments
        // without a view are skipped.
        val display = { story.supportFragmentManager.fragments.filterIsInstance<StoryDisplayFragment>().firstOrNull { it.view != null } }
        // At least two clips must be loaded, or there is no index 1 for the tap to reach.
        idleUntil { (display()?.videoList?.size ?: 0) >= 2 }

        val tapArea = display()!!.binding.leftTapArea
        // A zero-sized area would put the touch below at (0, 0) instead of its centre.
        assertTrue("the tap area has a size", tapArea.width > 0 && tapArea.height > 0)
        val down = SystemClock.uptimeMillis()
        // Both events share one down time and the up comes 50 ms later, which makes a short tap at
        // the centre with no meta state.
        tapArea.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, tapArea.width / 2f, tapArea.height / 2f, 0))
        tapArea.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, tapArea.width / 2f, tapArea.height / 2f, 0))
        // The fragment's index and the pager's current item must both move from 0 to 1, so the
        // index and the shown page agree.
        idleUntil { display()!!.currentIndex == 1 && display()!!.binding.exoPager.currentItem == 1 }

        val root = story.window.decorView
        // Saves the story screen as the image "group-story"; nothing is asserted on it.
        writePng(root, "group-story")
    }
}
