package app.feed4

import android.os.Looper
import com.cyderen.base.data.source.local.AppDatabase
import feed.LocalApiServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import state.LoadState

/**
 * The social feed's Latest tab, through the Koin-built view model its screen (SocialFeedFragment) asks
 * for: an empty feed says so, and the screen's retry (refreshFeeds) brings the server's posts.
 */
@RunWith(RobolectricTestRunner::class)
class FeedViewModelTest {

    private val server = LocalApiServer()
    private val latest = "/api/v1/feed/global/latest"

    // The feed is stored in the app's database: a fresh one for this test's application.
    @Before
    fun freshDatabase() {
        AppDatabase.instance = null
    }

    @After
    fun tearDown() {
        server.close()
        org.koin.core.context.stopKoin()
    }

    private fun until(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what; requests: ${server.requests}" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun posts(vararg ids: String) = """{"success":true,"data":{"feedData":{"page":1,"videos":[${ids.joinToString(",") {
        """{"id":"$it","video":"https://cdn/$it.mp4","videoFallback":"","hlsVideoUri":"","picture":"","caption":"c",
           "category":"g","createdAt":"","trId":"","trPicture":"","trTitle":"","user":"u1","isPublic":"true","selfFavorite":"","duration":"5"}"""
    }}],"profiles":{"u1":{"username":"ann"}}}}}"""

    @Test
    fun anEmptyLatestFeedSaysSoAndARefreshBringsThePosts() {
        server.answers[latest] = 200 to posts()
        val viewModel = GlobalContext.get().get<FeedViewModel> { parametersOf(FeedType.LATEST.type, "") }
        viewModel.videos.observeForever { }
        viewModel.state.observeForever { }
        until("the empty state") { viewModel.state.value == LoadState.EMPTY }

        // Later pages ask again with the last post's time; this server answers every page alike.
        server.answers[latest] = 200 to posts("p1", "p2")
        runBlocking { refreshFeeds(viewModel) }
        until("the posts") { (viewModel.videos.value?.size ?: 0) >= 2 }
        assertEquals(listOf("p1", "p2"), viewModel.videos.value!!.take(2).map { it?.id })
        assertEquals("ann", viewModel.videos.value!![0]!!.userName)
        until("the loaded state") { viewModel.state.value == LoadState.LOADED || viewModel.state.value == LoadState.LOADED_MORE }
    }
}
