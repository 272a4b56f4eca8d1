package tv.heyo.app.feature.profile.view

import androidx.appcompat.app.AppCompatActivity
import app.prefs.PrefStore
import app.prefs.UserPrefs
import feed.LocalApiServer
import feed.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import tv.heyo.app.feature.chat.setFragmentArgs
import tv.heyo.app.glip.ProfileActivity

/** The profile menu sheet (as the NFT games list opens it) titles itself with the signed-in user's name, and its last entries have room to be pressed. */
@RunWith(RobolectricTestRunner::class)
class ProfileMenuSheetTest {

    private val server = LocalApiServer()

    @After
    fun tearDown() {
        server.close()
        PrefStore.sharedPreferences = null
        org.koin.core.context.stopKoin()
    }

    @Test
    fun titleIsTheUsersName() {
        UserPrefs.isLogin = true
        UserPrefs.userId = "u1"
        server.answers["/api/v1/user/info/u1/"] = 200 to """{"success":true,"data":{"user":{"_id":"u1","username":"neo","email":"n@x.io"}}}"""
        // The sheet also loads the user's clips.
        server.answers["/api/v1/feed/type/profile/term/u1/"] = 200 to """{"success":true,"data":{"page":1,"videos":[]}}"""
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val sheet = ProfileFragmentV4()
        setFragmentArgs(sheet, ProfileActivity.ProfileArgs(UserPrefs.getUserId(), "nft_game_listing"))
        sheet.show(host.supportFragmentManager, "ProfileView")

        idleUntil { sheet.isAdded && sheet.binding.tvUserTitle.text.toString() == "neo" }
        assertEquals("neo", sheet.binding.tvUserTitle.text.toString())
        // The entries scroll within the sheet; a plain column gave the last ones no height.
        assertTrue(listOf(sheet.binding.gliphouse, sheet.binding.gliptwitter, sheet.binding.btnLogout).all { it.height > 0 })
    }
}
