/*
 * A test of an admin's group settings. A group with "me" as member and admin is stored at
 * groups/g-set, and the settings screen is opened on it by id. Switches are tapped, and each
 * change is polled for in Firestore before the screen is opened again to check that its controls
 * match what was stored. The AnnSignedIn rule signs in before the test and stops Koin after it.
 * The screen is drawn with native graphics at fixed w360dp-h780dp qualifiers for the writePng
 * call.
 */
package tv.heyo.app.feature.chat

import server.writePng
import android.content.Intent
import feed.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.feature.chat.models.User

/** An admin's group settings: each change is stored, and the settings opened again show it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp")
class GroupSettingsEditsTest {

    @get:Rule
    val ann = AnnSignedIn()

    private fun open(): GroupSettingsActivity {
        val settings = Robolectric.buildActivity(GroupSettingsActivity::class.java,
            Intent().withArgs(GroupSettingsActivity.GroupArgs(groupId = "g-set"))).setup().get()
        // Reading `group` throws until it has loaded, so the poll counts a throw as not ready yet.
        idleUntil { runCatching { settings.group }.isSuccess }
        return settings
    }

    /**
     * Each call reads the group again from Firestore, so the polls below see new writes.
     */
    private fun stored() = getFirestore().document("groups/g-set").get().result.toObject(Group::class.java)!!

    @Test
    fun changedSettingsAreStoredAndShownOnReopening() {
        val me = User("me", "Ann")
        getFirestore().document("groups/g-set").set(Group(title = "Settings", id = "g-set", member_uids = arrayListOf("me"),
            members = mutableMapOf("me" to me), admins = mutableMapOf("me" to me)))

        val first = open()
        val root = first.window.decorView
        writePng(root, "group-settings")
        val selector = first.binding.typeSelector.binding
        selector.callSwitch.performClick()
        selector.glipSwitch.performClick()
        // Both permission changes must be stored before the follow-only switch is tapped.
        idleUntil { stored().onlyModsCanCall() && stored().onlyModsCanGlip() }
        selector.followOnlySwitch.performClick()
        idleUntil { stored().groupMode == Group.GROUP_MODE_FOLLOW }

        // A fresh screen reads the stored group back, so its controls show what was saved: public
        // and follow-only.
        var again = open().binding.typeSelector.binding
        assertTrue(again.publicButton.isChecked && again.followOnlySwitch.isChecked)
        again.followOnlySwitch.performClick()
        idleUntil { stored().groupMode == Group.GROUP_MODE_NORMAL }
        again.privateButton.performClick()
        // The two kinds are one choice: choosing private leaves public unchosen.
        assertFalse(again.publicButton.isChecked)
        idleUntil { !stored().isPublic }

        again = open().binding.typeSelector.binding
        assertTrue(again.privateButton.isChecked)
        assertFalse(again.publicButton.isChecked)
        // The permissions map holds exactly these two entries. The follow-only and public/private
        // choices are not in it.
        assertEquals(mapOf("onlyModsCanCall" to true, "onlyModsCanGlip" to true), stored().permissions)
    }
}
