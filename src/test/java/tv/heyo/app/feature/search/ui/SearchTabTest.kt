/*
 * Starts MainActivity as a signed-in user, switches to the search tab and drives SearchFragment's
 * views against LocalApiServer answers. openSearch returns the first SearchFragment that has a
 * view. find and lists walk the view tree, laying each child out at 1080 by 1920 on the way, since
 * rows are created only by layout. Each test types a query or waits for explore, taps a row or
 * button, then checks a recorded request or a shown state.
 */
package tv.heyo.app.feature.search.ui

import android.Manifest
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.prefs.PrefStore
import app.prefs.UserPrefs
import feed.LocalApiServer
import feed.idleUntil
import glip.gg.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tv.heyo.app.ui.MainActivity

/** The search tab as a signed-in user meets it (MainActivity, its search tab): results and their buttons. */
@RunWith(RobolectricTestRunner::class)
class SearchTabTest {

    private val server = LocalApiServer()

    @Before
    fun signedIn() {
        // Clears the preferences holder first, then marks user me as logged in, for every test.
        PrefStore.sharedPreferences = null
        UserPrefs.userId = "me"
        UserPrefs.isLogin = true
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE)
        // The follow answer is set for all tests; only the first one taps follow.
        server.answers["/api/v1/user/u1/follow/"] = 200 to """{"success":true}"""
    }

    @After
    fun tearDown() {
        server.close()
        org.koin.core.context.stopKoin()
    }

    /**
     * Every fragment, including those in child fragment managers, collected depth first.
     */
    private fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    private fun openSearch(): SearchFragment {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.onItemSelected(R.id.nav_search)
        lateinit var search: SearchFragment
        idleUntil {
            // Returns false to keep polling until a SearchFragment has a view.
            search = all(activity.supportFragmentManager).filterIsInstance<SearchFragment>().firstOrNull { it.view != null }
                ?: return@idleUntil false
            true
        }
        return search
    }

    /**
     * A fixed 1080 by 1920 size; layout makes RecyclerViews create their rows, so they can be
     * searched.
     */
    private fun View.laidOut() = apply { measure(1080, 1920); layout(0, 0, 1080, 1920) }

    /**
     * Depth-first id lookup: the view's own findViewById first, then each child after laying it
     * out, returning the first hit or null.
     */
    private fun find(view: View, id: Int): View? = view.findViewById(id)
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it).laidOut(), id) } }

    @Test
    fun aUsersFollowButtonFollowsAndAUserOpensTheirProfile() {
        server.answers["/api/v1/search/global/"] = 200 to """{"success":true,"data":{"users":[{"_id":"u1","username":"neo"}]}}"""
        val search = openSearch()
        search.binding!!.etSearchInput.setText("ne")
        var follow: View? = null
        // The follow button exists only after the query is answered and the results are laid out,
        // so the lookup is redone on each poll.
        idleUntil { follow = find(search.binding!!.rvSearchResults.laidOut(), R.id.btn_follow); follow != null }
        follow!!.performClick()
        idleUntil { server.requests.any { it.startsWith("POST /api/v1/user/u1/follow/") } }

        // A tap on the user opens the profile once (the navigation from the search screen).
        generateSequence(follow!!) { it.parent as? View }.first { it.parent is RecyclerView }.performClick()
        // The row clicked is the ancestor of follow whose parent is the RecyclerView, the whole
        // user item. The wait passes once the search view is destroyed or the current destination
        // is no longer searchFragment.
        idleUntil { search.view == null || search.findNavController().currentDestination?.id != R.id.searchFragment }
    }

    @Test
    fun aQueryWithNoMatchSaysSo() {
        server.answers["/api/v1/search/global/"] = 200 to """{"success":true,"data":{"users":[],"hashtags":[]}}"""
        val search = openSearch()
        search.binding!!.etSearchInput.setText("zz")
        idleUntil { search.binding!!.labelSearchResults.visibility == View.VISIBLE && search.binding!!.labelSearchResults.text.isNotEmpty() }
        // A query answered with empty lists shows the no_result_found string in the label.
        assertEquals(search.getString(R.string.no_result_found), search.binding!!.labelSearchResults.text.toString())
    }

    /**
     * Collects every RecyclerView in the tree, the view itself first, laying children out as it
     * goes.
     */
    private fun lists(view: View): List<RecyclerView> = (if (view is RecyclerView) listOf(view) else emptyList()) +
        ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { lists(group.getChildAt(it).laidOut()) } } ?: emptyList())

    @Test
    fun exploresGamesRowOpensAGamesFeed() {
        server.answers["/api/v1/user/explore/"] = 200 to """{"success":true,"data":{"explore":{
            "topBar":{"lastUpdatedTS":1,"list":[{"_id":7,"category":"chess","title":"Chess","buttonUri":"https://cdn/chess.png"}]},"body":{"list":[]}}}}"""
        val search = openSearch()
        var games: RecyclerView? = null
        idleUntil {
            // The games list is the nested RecyclerView with a GameAdapter that has at least one
            // laid-out child.
            games = lists(search.binding!!.rvExplore.laidOut()).firstOrNull { it.adapter is app.search.games.GamesViewHolder.GameAdapter && it.childCount > 0 }
            games != null
        }
        // The explore list shows as the tab opens, before any query.
        assertEquals(View.VISIBLE, search.binding!!.rvExplore.visibility)
        games!!.getChildAt(0).performClick()
        // Tapping the chess game requests a feed of type game with term chess, the category from
        // the answer.
        idleUntil { server.requests.any { it.startsWith("GET /api/v1/feed/type/game/term/chess/") } }
    }

    @Test
    fun aHashtagResultOpensTheHashtagsFeed() {
        server.answers["/api/v1/search/global/"] = 200 to """{"success":true,"data":{"hashtags":[{"_id":"h1","hashtag":"neon"}]}}"""
        val search = openSearch()
        search.binding!!.etSearchInput.setText("ne")
        var row: View? = null
        idleUntil {
            // drop(1) skips the first list found, rvSearchResults itself, and takes the first row
            // of the next non-empty nested list.
            row = lists(search.binding!!.rvSearchResults.laidOut()).drop(1).firstOrNull { it.childCount > 0 }?.getChildAt(0)
            row != null
        }
        row!!.performClick()
        // The hashtag neon becomes the term of a hashtag feed request.
        idleUntil { server.requests.any { it.startsWith("GET /api/v1/feed/type/hashtag/term/neon/") } }
    }
}
