package tv.heyo.app.feature.feed.component

import android.Manifest
import android.os.Looper
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import feed.allFragments
import feed.forgetSession
import feed.idleUntil
import server.writePng
import glip.gg.R
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import server.freshApp
import server.signInAs
import tv.heyo.app.ui.MainActivity
import tv.heyo.app.ui.base.VideoListFragment

/**
 * Against the app's backend stand-in: a game's feed keeps its grid once the page after the first is asked for (an
 * empty one, the end), and the list opened from the grid holds each of the game's clips once.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GameFeedPagingTest {

    @get:Rule
    val backend = server.Backend()

    @After
    fun tearDown() {
        forgetSession()
    }

    /** Runs the app's work for [millis] more, as time passes on a device. */
    private fun settle(millis: Long = 1500) = repeat((millis / 50).toInt()) {
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }

    @Test
    fun aGamesGridStaysAndItsListHoldsEachClipOnce() {
        freshApp()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE)
        signInAs("+15550100003")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.onItemSelected(R.id.nav_feed)
        lateinit var feed: VideoListFragment
        idleUntil { allFragments(main.supportFragmentManager).filterIsInstance<VideoListFragment>().firstOrNull { it.view != null }?.also { feed = it } != null }
        feed.findNavController().navigate(R.id.videoComponentFragment,
            bundleOf("componentId" to "com.riotgames.valorant", "type" to "Game", "componentName" to "Valorant"))

        lateinit var grid: RecyclerView
        idleUntil {
            grid = main.findViewById(R.id.rv_video_grid) ?: return@idleUntil false
            grid.adapter?.itemCount == 3
        }
        settle()
        // The page after the first (asked for once the grid shows) leaves the grid in view.
        assertEquals(View.VISIBLE, grid.visibility)
        assertEquals(3, grid.adapter!!.itemCount)
        writePng(main.window.decorView, "game-feed")

        idleUntil { grid.childCount == 3 }
        grid.getChildAt(0).performClick()
        lateinit var list: VideoListFragment
        idleUntil {
            list = allFragments(main.supportFragmentManager).filterIsInstance<VideoListFragment>().firstOrNull { it.feedType == "game_feed" && it.view != null }
                ?: return@idleUntil false
            list.feedAdapter.itemCount > 0
        }
        settle()
        assertEquals(3, list.feedAdapter.itemCount)
    }
}
