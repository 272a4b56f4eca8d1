/*
 * Exercises FeedRepositoryImpl against a LocalApiServer on localhost:8080. Each test fills the
 * server's path-to-response table, calls one repository method, and then checks three things: the
 * mapped videos, the rows left in a fresh Room database, and the exact request lines the server
 * recorded. Suspend calls run under runBlocking, and direct DAO or SQL access goes through
 * offMain. Paged lists load only while their LiveData is observed, with Robolectric's main looper
 * idled until enough items arrive. tearDown stops the server, closes and clears the static
 * database instance and stops Koin, so none of them leaks into the next test.
 */
package feed

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import api2.ValroLinApi
import api2.VideoFeedApi
import app.faq.FeedAdCache
import com.cyderen.base.data.models.banner.FeedAdWidgetData
import com.cyderen.base.data.models.Video
import com.cyderen.base.data.source.local.AppDatabase
import com.google.gson.Gson
import dispatchers.CoroutineDispatcherProvider
import feed.result.NetworkResult
import interaction.InteractionRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import network.RetrofitClient
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import state.LoadState

@RunWith(RobolectricTestRunner::class)
class FeedRepositoryTest {

    /**
     * Created with the test instance, before any request is made; its bind retries while port 8080
     * is still held, so construction can block.
     */
    private val server = LocalApiServer()
    /**
     * Both API interfaces below come from this one Retrofit instance, including the ValroLinApi
     * that InteractionRepository gets.
     */
    private val retrofit = RetrofitClient(OkHttpClient(), Gson()).retrofit.value
    // A fresh database in this test's own files (another test may have left the shared instance open).
    private val database = AppDatabase.run { instance = null; getInstance(RuntimeEnvironment.getApplication()) }
    /**
     * Videos inserted through this bookmark DAO show up in the for_you_feed table that storedIds
     * reads, and refreshPopularFeed's result lands there too.
     */
    private val repository = FeedRepositoryImpl(
        retrofit.create(VideoFeedApi::class.java),
        retrofit.create(ValroLinApi::class.java),
        InteractionRepository(retrofit.create(ValroLinApi::class.java), CoroutineDispatcherProvider()),
        database.getBookmarkDao(),
        CoroutineDispatcherProvider()
    )

    // Room refuses blocking calls on the main thread (the test's): they run on the IO pool.
    private fun <T> offMain(block: () -> T): T = runBlocking { withContext(Dispatchers.IO) { block() } }

    /**
     * The server closes first so the next test's LocalApiServer can bind 8080; instance is nulled
     * after close so no later code in this JVM is handed the closed database through the static
     * field.
     */
    @After
    fun tearDown() {
        server.close()
        database.close()
        AppDatabase.instance = null
        org.koin.core.context.stopKoin()
    }

    /**
     * Builds a feed response: each id becomes one video whose url carries ?sig=1 and whose
     * duration and isPublic are strings. Only the first id's user gets a profile, so feed("v1",
     * "v2") names u-v1 "first" and leaves u-v2 without one; page defaults to 1.
     */
    private fun feed(vararg ids: String, page: Int = 1): String {
        val videos = ids.joinToString(",") {
            """{"id":"$it","video":"https://cdn/$it.mp4?sig=1","videoFallback":"","hlsVideoUri":"","picture":"",
               "caption":"c","category":"g","createdAt":"","trId":"","trPicture":"","trTitle":"","user":"u-$it",
               "isPublic":"true","selfFavorite":"","duration":"12"}"""
        }
        return """{"success":true,"data":{"feedData":{"videos":[$videos],"page":$page,
            "profiles":{"u-${ids.firstOrNull()}":{"username":"first","picture":"p.png"}}}}}"""
    }

    /**
     * Ordering by id makes the comparison independent of insertion order; generateSequence stops
     * at the first null, which is when moveToNext returns false, and use closes the cursor.
     */
    private fun storedIds(): List<String> = offMain {
        database.query("SELECT id FROM for_you_feed ORDER BY id", null).use { c ->
            generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList()
        }
    }

    @Test
    fun followedFeedComesFromTheServer() = runBlocking {
        server.answers["/api/v1/feed/following/"] = 200 to feed("v1", "v2")

        // A null timestamp sends no lts parameter; compare the lts=1 request further down.
        val videos = repository.fetchFollowedFeeds(null, 30)

        assertEquals(listOf("v1", "v2"), videos.map { it.id })
        assertEquals("first", videos[0].userName)
        // The signed query ?sig=1 is dropped from the stored url.
        assertEquals("https://cdn/v1.mp4", videos[0].url)
        // The string "12" becomes the Long 12, and the next line checks that "true" becomes a
        // boolean.
        assertEquals(12L, videos[0].duration)
        assertTrue(videos[0].isPublic)
        // The trailing space is the empty GET body in the server's "METHOD uri body" record.
        assertEquals("GET /api/v1/feed/following/?limit=30 ", server.requests.single())
    }

    @Test
    fun refreshingThePopularFeedReplacesTheLocalFeed() = runBlocking {
        // The old row goes in first, so the refresh must replace the table, not just add to it.
        offMain { database.getBookmarkDao().insertVideos(listOf(Video(type = "normal", id = "old", url = "u"))) }
        server.answers["/api/v1/feed/game/foryou/"] = 200 to feed("p1", "p2", page = 4)

        // first of the returned pair is the response's page, 4 here.
        assertEquals(4, repository.fetchPopularFeeds(null, 30).first)
        repository.refreshPopularFeed()

        assertEquals(listOf("p1", "p2"), storedIds())
        // Both the fetch and the refresh POST to the same path with limit=30, so all() checks
        // every recorded request.
        assertTrue(server.requests.all { it.startsWith("POST /api/v1/feed/game/foryou/?limit=30") })
    }

    @Test
    fun failedFetchesGiveFailuresAndKeepTheCache() = runBlocking {
        offMain { database.getBookmarkDao().insertVideos(listOf(Video(type = "normal", id = "kept", url = "u"))) }
        val game = "/api/v1/feed/type/game/term/g1/"

        server.answers[game] = 200 to feed("g1v", page = 2)
        // The limit argument 2 appears as limit=2 in the request.
        val success = repository.fetchGameFeed("g1", null, 2)
        assertEquals(listOf("g1v"), (success as NetworkResult.Success).data.videos.map { it.id })
        assertTrue(server.requests.last().startsWith("GET $game?limit=2 "))

        // success false gives a Failure even though feedData is present.
        server.answers[game] = 200 to """{"success":false,"data":{"feedData":{}}}"""
        assertTrue(repository.fetchGameFeed("g1", "last", 1) is NetworkResult.Failure)
        // success true with no feedData is also a Failure.
        server.answers[game] = 200 to """{"success":true,"data":{}}"""
        assertTrue(repository.fetchGameFeed("g1", null, 1) is NetworkResult.Failure)
        server.answers[game] = 500 to "{}"
        assertTrue(repository.fetchGameFeed("g1", null, 1) is NetworkResult.Failure)

        server.answers["/api/v1/feed/following/"] = 500 to "{}"
        // The followed feed gives an empty list on a server error rather than a failure value.
        assertEquals(emptyList<Video>(), repository.fetchFollowedFeeds(1L, 30))
        assertTrue(server.requests.last().startsWith("GET /api/v1/feed/following/?lts=1&limit=30"))

        // An empty popular feed leaves the stored feed as it was.
        server.answers["/api/v1/feed/game/foryou/"] = 200 to """{"success":true,"data":{"feedData":{"videos":[]}}}"""
        // This only holds if none of the failed calls above touched the table either.
        repository.refreshPopularFeed()
        assertEquals(listOf("kept"), storedIds())
    }

    @Test
    fun oneAdJoinsOnlyFeedsOfTenOrMore() = runBlocking {
        // FeedAdCache is static, so the finally block clears it and later tests see no ad.
        FeedAdCache.feedAds = listOf(FeedAdWidgetData(bannerType = "feed_ad", id = "ad1"))
        try {
            val latest = "/api/v1/feed/global/latest"
            server.answers[latest] = 200 to feed(*Array(9) { "s$it" })
            // Nine videos stay nine: no ad is added below ten.
            assertEquals(9, repository.fetchLatestFeeds(null, 30).size)

            val ten = List(10) { "t$it" }
            server.answers[latest] = 200 to feed(*ten.toTypedArray())
            val videos = repository.fetchLatestFeeds(null, 30)
            // With ten videos the ad lands somewhere in positions 0 to 6; the test bounds its
            // place without fixing it.
            assertTrue(videos.indexOfFirst { it.id == "ad1" } in 0..6)
            // With the ad removed, the ten videos keep their server order.
            assertEquals(ten, videos.map { it.id }.filter { it != "ad1" })
            assertEquals("feed_ad", videos.single { it.id == "ad1" }.type)
        } finally {
            FeedAdCache.feedAds = null
        }
    }

    // Observes a screen's list and its load state, as the feed screen does, until n items arrive.
    private fun awaitPage(list: LiveData<PagedList<Video>>, state: LiveData<LoadState>, n: Int): List<Video> {
        // The empty observers only keep both LiveData active; a paged or transformed LiveData
        // computes nothing without an active observer.
        list.observeForever { }
        state.observeForever { }
        // The loop ends at n items or after 20 s, and the list is returned either way, so a
        // shortfall shows up in the caller's assertions.
        val deadline = System.currentTimeMillis() + 20_000
        while ((list.value?.size ?: 0) < n && System.currentTimeMillis() < deadline) {
            // Idling delivers values posted to the main thread, and the sleep gives the background
            // fetch time to finish.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        // A last idle delivers any pending load-state update before the caller reads state.value.
        shadowOf(Looper.getMainLooper()).idle()
        return list.value.orEmpty()
    }

    @Test
    fun latestFeedPagesIntoTheScreensList() {
        server.answers["/api/v1/feed/global/latest"] = 200 to feed("l1", "l2", "l3")
        // The state LiveData is taken before the list starts loading, so its update isn't missed.
        val state = repository.getLatestFeedLiveData()

        val videos = awaitPage(repository.getLatestFeedPagedList(), state, 3)

        assertEquals(listOf("l1", "l2", "l3"), videos.map { it.id })
        assertEquals(LoadState.SUCCESS, state.value)
        // Only the first request is checked because paging may ask for more; 30 is the page size
        // used.
        assertTrue(server.requests.first().startsWith("GET /api/v1/feed/global/latest?limit=30"))
    }

    @Test
    fun videoCommentsPageIntoTheCommentsFeed() {
        // The comment maps onto Video: _id becomes id, comment becomes caption, user 42's profile
        // gives userName, and is_liked sets liked.
        server.answers["/api/v1/video/v9/comment/"] = 200 to """{"success":true,"data":{"page":1,
            "comments":[{"likes":2,"replyCount":1,"_id":"c1","video":9,"user":42,"comment":"nice"}],
            "profiles":{"42":{"username":"neo"}},"is_liked":[{"comment":"c1","liked":true}]}}"""
        val list = repository.getVideoCommentsPagedList("v9")

        // The comments load reports through the search feed's state, which ends as LOADED here
        // rather than the SUCCESS of the latest feed.
        val state = repository.getSearchFeedLiveData()
        val comments = awaitPage(list, state, 1)

        assertEquals(listOf("c1"), comments.map { it.id })
        assertEquals("nice", comments[0].caption)
        assertEquals("neo", comments[0].userName)
        assertTrue(comments[0].liked)
        assertEquals(LoadState.LOADED, state.value)
        // A single request with size=50 shows the one page was enough.
        assertEquals("GET /api/v1/video/v9/comment/?size=50 ", server.requests.single())
    }
}
