/*
 * Gets the search view models from Koin and runs them against a LocalApiServer that answers
 * /api/v1/search/username with two users, u1 followed and u2 not. SearchTypeViewModel, given term
 * neo and kind user, loads the first page by itself. SearchViewModel sends nothing for a blank
 * query, trims the next one, maps the follow flags onto its users, and reports Failure when the
 * server answers success false. The server's recorded requests show each query string.
 */
package app.functional

import feed.idleUntil
import app.follow.SearchType
import app.search4.SearchResult
import feed.LocalApiServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner

/** A search by one kind: the results screen's users ("view all") and a post's mention suggestions. */
@RunWith(RobolectricTestRunner::class)
class SearchTypeViewModelTest {

    private val server = LocalApiServer()
    private val users = """{"success":true,"data":{"page":1,"users":[{"_id":"u1","username":"neo"},{"_id":"u2","username":"neon"}],
        "followers":{"u1":{"following":true},"u2":{"following":false}}}}"""

    @After
    fun tearDown() {
        server.close()
        org.koin.core.context.stopKoin()
    }


    @Test
    fun allUsersOfASearchPageIn() {
        server.answers["/api/v1/search/username"] = 200 to users
        val viewModel = GlobalContext.get().get<SearchTypeViewModel> { parametersOf("neo", "user") }
        // The observer keeps users active while the test polls its value.
        viewModel.users.observeForever { }

        idleUntil { viewModel.users.value?.size == 2 }
        assertEquals(listOf("neo", "neon"), viewModel.users.value!!.map { it.username })
        // Only the start of the request is checked, so the page size is left open.
        assertTrue(server.requests.first().startsWith("GET /api/v1/search/username?term=neo&page=1&size="))
    }

    @Test
    fun mentionSuggestionsSkipBlankQueriesAndMarkFollowedUsers() {
        server.answers["/api/v1/search/username"] = 200 to users
        val viewModel = GlobalContext.get().get<SearchViewModel>()
        viewModel.searchState.observeForever { }

        viewModel.search("   ", SearchType.USERS)
        Thread.sleep(600) // past the 300 ms the view model waits for a newer query
        viewModel.search(" ne ", SearchType.USERS)
        idleUntil { viewModel.searchState.value != null }

        val found = (viewModel.searchState.value as SearchResult.Success).users
        assertEquals(listOf(true, false), found.map { it.isFollowed })
        // Exactly one request was made: the blank query sent none, and the second was trimmed to
        // ne with page 1 and size 10.
        assertEquals(listOf("GET /api/v1/search/username?term=ne&page=1&size=10 "), server.requests.toList())

        // Even with status 200, a body with success false must end in Failure.
        server.answers["/api/v1/search/username"] = 200 to """{"success":false}"""
        viewModel.search("zz", SearchType.USERS)
        idleUntil { viewModel.searchState.value is SearchResult.Failure }
    }
}
