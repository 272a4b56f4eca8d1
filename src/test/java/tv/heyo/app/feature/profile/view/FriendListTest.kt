/*
 * Opens ProfileActivity for the signed-in user the way a caller would: through an Intent carrying
 * ProfileArgs under the "args" key. It then taps the friend count text and checks the friend list.
 * It waits for friendNotext to become visible before clicking and waits for exactly one row. It
 * checks that this row's display name is mira and that the row has no close_button, then saves a
 * screenshot.
 */
package tv.heyo.app.feature.profile.view

import server.writePng
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.prefs.UserPrefs
import feed.idleUntil
import glip.gg.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import tv.heyo.app.glip.ProfileActivity

/** Against the app's backend stand-in (stubs/server): the own profile's friend line opens the list of the user's friends. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FriendListTest {

    @get:Rule
    val backend = server.Backend()

    @Test
    fun theFriendListListsTheFriends() {
        server.freshApp()
        server.signInAs("+15550100002")
        val app = RuntimeEnvironment.getApplication()
        // The user id comes from UserPrefs after signInAs; "profile" is the second ProfileArgs
        // value this caller passes.
        val intent = Intent(app, ProfileActivity::class.java).putExtra("args", ProfileActivity.ProfileArgs(UserPrefs.getUserId(), "profile"))
        val screen = Robolectric.buildActivity(ProfileActivity::class.java, intent).setup().visible().get()
        // The safe call lets the wait keep going while findViewById still returns null, before the
        // layout holds friendNotext.
        idleUntil { screen.findViewById<View>(R.id.friendNotext)?.visibility == View.VISIBLE }
        screen.findViewById<View>(R.id.friendNotext).performClick()

        // Waiting for exactly one child ensures that getChildAt(0) below reads the only friend
        // row, and that no second friend was listed.
        idleUntil { screen.findViewById<RecyclerView>(R.id.friend_list)?.childCount == 1 }
        val row = screen.findViewById<RecyclerView>(R.id.friend_list).getChildAt(0)
        assertEquals("mira", row.findViewById<TextView>(R.id.display_name).text.toString())
        // A row shows the friend alone: none of the country list's controls.
        assertNull(row.findViewById<View>(R.id.close_button))
        writePng(screen.window.decorView, "friend-list")
    }
}
