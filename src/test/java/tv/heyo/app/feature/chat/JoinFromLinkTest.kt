/*
 * Follows a group link through DeeplinkHandler from a bare FragmentActivity and builds the chat
 * that the link starts. It checks that a non-member first sees the join button with the message
 * input bar gone, and that the bar shows once the button is pressed. appValid is turned on before
 * each test and off after it, and Koin is stopped so that the next test's app can start its own.
 */
package tv.heyo.app.feature.chat

import android.net.Uri
import android.view.View
import androidx.fragment.app.FragmentActivity
import feed.idleUntil
import glip.gg.R
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tv.heyo.app.HeyoApplication
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.feature.chat.models.User
import tv.heyo.app.glip.DeeplinkHandler

/** Someone who follows a group's link and joins it writes in its chat at once. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp")
class JoinFromLinkTest {

    @Before
    fun signedIn() {
        signedInAsAnn()
        HeyoApplication.appValid = true
    }

    @After
    fun tearDown() {
        HeyoApplication.appValid = false
        // Stopped here so that the next test does not find this test's Koin context still running.
        org.koin.core.context.stopKoin()
    }

    @Test
    fun aJoinedUserHasTheInputBarAtOnce() {
        // Only "bob" is a member, so the signed-in user reaches the chat as an outsider and is
        // offered the join button.
        getFirestore().document("groups/g-join").set(Group(title = "Open squad", id = "g-join", member_uids = arrayListOf("bob"),
            members = mutableMapOf("bob" to User("bob", "Bob"))))
        val from = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        DeeplinkHandler.handleDeeplink(from, Uri.parse("https://glip.gg/groups/g-join"))
        val chat = Robolectric.buildActivity(MessageListActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        val bar = { chat.supportFragmentManager.fragments.filterIsInstance<MessageListFragment>().firstOrNull()?.binding?.messageInputBar }
        // Waits for both the button and the fragment's input bar to exist before their states are
        // checked.
        idleUntil { chat.findViewById<View>(R.id.join_button)?.isShown == true && bar() != null }
        idleUntil { bar()!!.visibility == View.GONE }

        chat.findViewById<View>(R.id.join_button).performClick()
        // isShown also needs every parent of the bar to be visible, not just the bar itself.
        idleUntil { bar()?.isShown == true }
    }
}
