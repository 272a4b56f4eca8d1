/*
 * Signs in a phone user through the server helpers, opens MainActivity on its search tab and walks
 * the explore screen. It checks the games row, typing and then clearing a query, tapping a hashtag
 * row's clip, and opening a users result tab. relayout forces a measure and layout of the decor
 * view, so RecyclerViews bind their visible rows before they are inspected. writePng saves the
 * root as an image at two points, and tearDown clears the session with forgetSession.
 */
package tv.heyo.app.feature.search.ui

import android.Manifest
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.search.games.GamesViewHolder
import feed.allFragments
import feed.forgetSession
import feed.idleUntil
import server.writePng
import glip.gg.R
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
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
 * Against the app's backend stand-in, on the search tab: the explore list shows the games row, comes back once a
 * search is cleared, and a clip of it opens the list of its row's clips; a result tab shows no stray error.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SearchExploreTest {

    @get:Rule
    val backend = server.Backend()

    @After
    fun tearDown() {
        forgetSession()
    }

    /**
     * Flattens a view tree depth first, each view before its children, so RecyclerViews nested
     * inside explore rows can be searched.
     */
    private fun views(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /**
     * Measures the root exactly at its current size and lays it out at the origin; RecyclerView
     * creates view holders only during layout, so lookups such as findViewHolderForAdapterPosition
     * need this first.
     */
    private fun relayout(root: View) {
        root.measure(View.MeasureSpec.makeMeasureSpec(root.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(root.height, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, root.width, root.height)
    }

    @Test
    fun clearingASearchShowsExploreWhoseGamesAndClipsOpen() {
        freshApp()
        // Grants the network permissions before any screen is started.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE)
        signInAs("+15550100003")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.onItemSelected(R.id.nav_search)
        lateinit var search: SearchFragment
        // Searches nested fragment managers with allFragments and takes the SearchFragment that
        // has a view; the condition also assigns it to search.
        idleUntil { allFragments(main.supportFragmentManager).filterIsInstance<SearchFragment>().firstOrNull { it.view != null }?.also { search = it } != null }
        val screen = search.binding!!
        val root = main.window.decorView
        // relayout runs on every poll because rows bind only during layout; position 0 of the
        // explore list must be a GamesViewHolder whose inner list holds 3 games.
        idleUntil { relayout(root); (screen.rvExplore.findViewHolderForAdapterPosition(0) as? GamesViewHolder)?.binding?.recyclerView?.adapter?.itemCount == 3 }

        screen.etSearchInput.setText("mira")
        idleUntil { screen.rvSearchResults.visibility == View.VISIBLE && screen.rvSearchResults.adapter != null }
        screen.etSearchInput.setText("")
        // A fixed wait of 40 rounds, each 50 ms of real sleep plus 50 ms of looper time, about 2
        // seconds in all. It gives any delayed reaction to the cleared text time to run before
        // both visibilities are checked.
        repeat(40) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
        assertEquals(View.VISIBLE, screen.rvExplore.visibility)
        assertNotEquals(View.VISIBLE, screen.labelSearchResults.visibility)
        relayout(root)
        writePng(root, "search-explore")

        // A clip of the first hashtag row (#clutch: two clips) opens the list of that row's clips.
        val clips = views(screen.rvExplore).filterIsInstance<RecyclerView>().first { it.adapter is app.search.adapter.VideoAdapter }
        clips.getChildAt(0).performClick()
        lateinit var list: VideoListFragment
        idleUntil {
            // A VideoListFragment counts only once it has a view and its feedType is explore_feed;
            // otherwise the poll returns false and tries again.
            list = allFragments(main.supportFragmentManager).filterIsInstance<VideoListFragment>().firstOrNull { it.view != null && it.feedType == "explore_feed" }
                ?: return@idleUntil false
            list.feedAdapter.itemCount > 0
        }
        // Two items, the two clips of the row that was tapped.
        assertEquals(2, list.feedAdapter.itemCount)

        // A result tab (all users for "mira") shows its list and no error.
        list.findNavController().navigate(R.id.searchResultFragment, bundleOf("type" to "user", "query" to "mira"))
        idleUntil { allFragments(main.supportFragmentManager).any { it is SearchResultFragment && it.view != null } }
        val results = allFragments(main.supportFragmentManager).filterIsInstance<SearchResultFragment>().single().requireView()
        idleUntil { results.findViewById<RecyclerView>(R.id.rv_search_results).adapter?.itemCount == 1 }
        // error_title is GONE on a list that loaded its one user.
        assertEquals(View.GONE, results.findViewById<View>(R.id.error_title).visibility)
        relayout(root)
        writePng(root, "search-result-users")
    }
}
