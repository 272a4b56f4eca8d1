/*
 * Runs My avatars against the Backend rule on a 360x780 dp screen with native graphics, so a PNG
 * of the screen can be written. The test resets the app and signs in. It then asks Koin's shared
 * AvatarViewModel to generate an avatar and waits for its id. Finally it opens MyAvatarsActivity
 * and expects three rows: the new id first, then av2 and av1.
 */
package tv.heyo.app.feature.profile.avatar

import server.writePng
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import app.profile.avatar.AvatarViewModel
import feed.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Against the app's backend stand-in (stubs/server): My avatars lists an avatar still being made beside the made ones. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MyAvatarsListTest {

    @get:Rule
    val backend = server.Backend()

    @Test
    fun aProcessingAvatarIsListed() {
        server.freshApp()
        server.signInAs("+15550100001")
        var created: String? = null
        // The callback's first argument is the new avatar's id, kept so the list order can be
        // checked against it.
        GlobalContext.get().get<AvatarViewModel>().requestToGenerateAvatar("st1", "http://localhost:8080/media/avatar-mira.png", null, "sig") { id, _ -> created = id }
        idleUntil { created != null }

        val app = RuntimeEnvironment.getApplication()
        // visible() attaches the window, so the list lays out its rows and the screen can be drawn
        // for writePng.
        val screen = Robolectric.buildActivity(MyAvatarsActivity::class.java, Intent(app, MyAvatarsActivity::class.java)).setup().visible().get()
        val rows = screen.binding.recyclerView as RecyclerView
        // Three children: the avatar just requested plus the backend's two existing ones, with the
        // newest listed first.
        idleUntil { rows.childCount == 3 }
        assertEquals(listOf(created, "av2", "av1"), screen.adapter.avatars.map { it.id })
        writePng(screen.window.decorView, "my-avatars")
    }
}
