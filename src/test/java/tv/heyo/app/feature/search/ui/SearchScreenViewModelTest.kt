/*
 * Exercises SearchScreenViewModel against LocalApiServer answers for the explore and global search
 * paths. await observes a LiveData and pumps the main looper until a predicate holds. search
 * pushes a query into searchQuerySubject and waits for exploreResults to change to a settled
 * value. The tests cover a successful feed and search, failed and empty answers, and a SearchAll
 * that throws.
 */
package tv.heyo.app.feature.search.ui

import android.os.Looper
import androidx.lifecycle.LiveData
import app.search4.Resource
import com.cyderen.base.data.models.ExploreFeedResponse
import com.cyderen.base.data.models.HashtagsItem
import com.cyderen.base.data.models.User
import com.cyderen.base.data.models.search.GlobalSearchResult
import feed.LocalApiServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The search tab's explore list and global search, through the Koin-built view model, use case and APIs. */
@RunWith(RobolectricTestRunner::class)
class SearchScreenViewModelTest {

    private val server = LocalApiServer()

    @After
    fun tearDown() {
        server.close()
        org.koin.core.context.stopKoin()
    }

    /**
     * observeForever keeps the LiveData active. The loop idles the looper and sleeps 20 ms until
     * done holds or 15 s pass. value!! cannot fail, because the loop exits only once
     * value?.let(done) is true.
     */
    private fun <T> LiveData<T>.await(done: (T) -> Boolean): T {
        observeForever { }
        val end = System.currentTimeMillis() + 15_000
        while (value?.let(done) != true) {
            check(System.currentTimeMillis() < end) { "timed out at $value; requests: ${server.requests}" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return value!!
    }

    /**
     * Keeps the current value by reference, so an unchanged result from an earlier query is not
     * taken for this one, and a new value still in Loading is skipped. For example, after
     * search("ne"), search("x") waits for a different object whose content is settled.
     */
    private fun SearchScreenViewModel.search(query: String): Resource<GlobalSearchResult> {
        val before = exploreResults.value
        searchQuerySubject.onNext(query)
        return exploreResults.await { it !== before && it.content !is Resource.Loading }.content
    }

    @Test
    fun exploreFeedAndGlobalSearchComeFromTheServer() {
        server.answers["/api/v1/user/explore/"] = 200 to """{"success":true,"data":{"explore":{
            "topBar":{"lastUpdatedTS":1,"list":[{"_id":1,"title":"Chess"}]},"body":{"list":[]}}}}"""
        server.answers["/api/v1/search/global/"] = 200 to """{"success":true,"data":{
            "users":[{"_id":"u1","username":"neo"}],"hashtags":[{"_id":"h1","hashtag":"neon"}],"sounds":[],
            "followers":{"u1":{"following":true}}}}"""
        val viewModel = GlobalContext.get().get<SearchScreenViewModel>()

        val feed = viewModel.exploreFeed.await { it is Resource.Data2 } as Resource.Data2<ExploreFeedResponse>
        assertEquals("Chess", feed.value.games.list.single().title)

        // Casting to Data2 fails the test if the search ended in any other state.
        val result = viewModel.search("ne") as Resource.Data2<GlobalSearchResult>
        // One section per kind that has items: users (view type 0), then hashtags (1).
        assertEquals(listOf(0, 1), result.value.items.map { it.second })
        val user = result.value.items[0].first.single() as User
        assertEquals("neo", user.username)
        // isFollowed comes from the followers map of the answer, where u1 has following true.
        assertTrue(user.isFollowed)
        assertEquals("neon", (result.value.items[1].first.single() as HashtagsItem).hashtag)
        // The recorded line carries the query as term=ne with size=5; the trailing space ends the
        // path there, so no further parameters were sent.
        assertTrue(server.requests.toTypedArray().any { it.startsWith("GET /api/v1/search/global/?term=ne&size=5 ") })
    }

    @Test
    fun failuresShowAsErrorsAndLaterSearchesStillRun() {
        // The explore call fails by status 500 and the search by a success false body; both must
        // reach Error.
        server.answers["/api/v1/user/explore/"] = 500 to "{}"
        server.answers["/api/v1/search/global/"] = 200 to """{"success":false}"""
        val viewModel = GlobalContext.get().get<SearchScreenViewModel>()

        viewModel.exploreFeed.await { it is Resource.Error }
        // A pull to refresh that fails ends in the error too, so the refresh spinner stops.
        viewModel.loadExploreFeed(true)
        viewModel.exploreFeed.await { it is Resource.Error }
        assertTrue(viewModel.search("x") is Resource.Error)

        // A search with no matches in any kind is empty: the screen says "no result".
        server.answers["/api/v1/search/global/"] = 200 to """{"success":true,"data":{"users":[],"hashtags":[]}}"""
        // Empty is distinct from Error: the answer succeeds, but with empty users and hashtags
        // lists.
        assertTrue(viewModel.search("y") is Resource.Empty)
    }

    @Test
    fun aSearchThatThrowsEndsInAnErrorNotInEndlessLoading() {
        // A SearchAll whose search always throws, to reach the error path of the query stream.
        val failing = object : app.follow.SearchAll {
            override fun search(searchQuery: String) = throw IllegalStateException("search unavailable")
        }
        // Built directly rather than through Koin, so the throwing SearchAll is used; the second
        // dependency still comes from Koin.
        val viewModel = SearchScreenViewModel(failing, GlobalContext.get().get())
        // The query stream subscribes on a background thread: a query sent before that is not searched.
        viewModel.exploreFeed.await { it !is Resource.Loading }

        // If the throw left exploreResults loading, search would time out after 15 s instead of
        // returning Error.
        assertTrue(viewModel.search("x") is Resource.Error)
    }
}
