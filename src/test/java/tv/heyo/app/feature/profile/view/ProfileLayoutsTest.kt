/*
 * Walks three screens and checks what each one shows. First it opens user "3"'s followers list
 * inside the nav_profile graph and waits for two rows. There the error title must be GONE, and no
 * close button or search field may exist. Next it starts CreateAvatarInfoActivity and waits for
 * its progress bar to go. It then expects the button text to equal btn_create. Last, it starts
 * AvatarStylesActivity with a response built in the test. It counts the shown texts that equal the
 * Next button's label.
 */
package tv.heyo.app.feature.profile.view

import server.writePng
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.profile.ui.ActionToUserList
import app.profile.ui.UserListType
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
import tv.heyo.app.feature.profile.avatar.AvatarStyleData
import tv.heyo.app.feature.profile.avatar.AvatarStylesActivity
import tv.heyo.app.feature.profile.avatar.CreateAvatarInfoActivity
import tv.heyo.app.feature.profile.avatar.CreateAvatarInfoResponse

/**
 * Against the app's backend stand-in (stubs/server): the followers list and the avatar screens show only what their
 * code shows: rows with no country-list controls and no error over the list, a create button that says Create, one
 * Next on the style picker.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProfileLayoutsTest {

    @get:Rule
    val backend = server.Backend()

    /**
     * Collects the text of every TextView under view, depth first in child order. A TextView that
     * is not isShown adds nothing: that is the case when it or an ancestor is not visible, or when
     * it is detached. Buttons are TextViews, so their labels count as well. Example: a root
     * holding a shown "Next" and a hidden "Next" gives ["Next"].
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString()).filter { view.isShown }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun listsAndAvatarScreensShowOnlyWhatTheirCodeShows() {
        server.freshApp()
        server.signInAs("+15550100002")
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().visible().get()
        val tab = NavHostFragment.create(R.navigation.nav_profile, android.os.Bundle().apply { putString("userId", app.prefs.UserPrefs.userId) })
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).setPrimaryNavigationFragment(tab).commitNow()
        tab.navController.navigate(ActionToUserList(UserListType.FOLLOWER.type, "3"))
        idleUntil { tab.view?.findViewById<RecyclerView>(R.id.user_results)?.childCount == 2 }
        writePng(host.window.decorView, "followers-list")
        val list = tab.requireView()
        // The error title must be GONE; INVISIBLE would fail this check.
        assertEquals(View.GONE, list.findViewById<View>(R.id.error_title).visibility)
        // assertNull requires the view to be absent from the tree entirely, not merely hidden.
        assertNull(list.findViewById<View>(R.id.close_button))
        assertNull(list.findViewById<View>(R.id.search_edit))

        val create = Robolectric.buildActivity(CreateAvatarInfoActivity::class.java).setup().visible().get()
        // The label is read only after the progress bar is GONE, so the screen has finished its
        // loading state.
        idleUntil { create.binding.progressBar.visibility == View.GONE }
        writePng(create.window.decorView, "create-avatar")
        assertEquals(create.getString(R.string.btn_create), create.binding.replyMessageBody.text.toString())

        // The response is built here with two styles and passed under "args", so the screen takes
        // its styles from the Intent.
        val info = CreateAvatarInfoResponse("", "", "Pick a style", 50, listOf(AvatarStyleData("st1", "Anime"), AvatarStyleData("st2", "Pixel")), false)
        val intent = Intent(RuntimeEnvironment.getApplication(), AvatarStylesActivity::class.java).putExtra("args", info)
        val styles = Robolectric.buildActivity(AvatarStylesActivity::class.java, intent).setup().visible().get()
        writePng(styles.window.decorView, "avatar-styles")
        val next = styles.binding.nextBtn.text.toString()
        // Counting the shown texts equal to the Next label, rather than finding the button, also
        // catches a second shown control with the same label. Exactly one is allowed.
        assertEquals(1, texts(styles.window.decorView).count { it == next })
    }
}
