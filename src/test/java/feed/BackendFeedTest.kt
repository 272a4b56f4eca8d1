/*
 * Runs each test against the stub backend that the Backend rule starts, after resetting the
 * database singleton, the pref store and the device id. Every request goes through the app's own
 * Koin-provided repositories and view models, and the results are awaited with until. until polls
 * a reader, idles the main looper and sleeps between tries, for up to 15 seconds. await and search
 * build on it to wait for LiveData values, such as a new search result.
 */
package feed

import android.content.Intent
import android.os.Looper
import android.provider.Settings
import androidx.lifecycle.LiveData
import app.auth.repository.AuthGateway
import app.prefs.PrefStore
import app.prefs.UserPrefs
import androidx.lifecycle.MutableLiveData
import app.api.Result
import app.search4.Resource
import app.valrolin.InteractionViewModel
import app.valrolin.getCommentsCoroutine
import com.cyderen.base.data.models.Comment
import com.cyderen.base.data.models.Video
import avatar.repository.UserDataSource
import com.cyderen.base.data.models.User
import com.cyderen.base.data.models.VideoItem
import com.cyderen.base.data.models.search.GlobalSearchResult
import com.cyderen.base.data.source.local.AppDatabase
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tv.heyo.app.feature.search.ui.SearchScreenViewModel
import tv.heyo.app.ui.publish.PublishViewModel
import tv.heyo.app.upload.NewClipReceiver

/**
 * Against the app's backend stand-in (stubs/server), started in this run: the feed tab's for-you feed lists the
 * seeded clips, search finds by the words typed, a comment and a like show on the clip, and a clip published through the app's publish flow shows in
 * the feed and on its creator's profile.
 */
@RunWith(RobolectricTestRunner::class)
class BackendFeedTest {

    @get:Rule
    val backend = server.Backend()
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun fresh() {
        AppDatabase.instance = null
        PrefStore.sharedPreferences = null
        PrefStore.sharedPreferences!!.edit().clear().commit()
        // A fixed ANDROID_ID means the device id is the same on every run.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "backend-feed")
    }

    @Test
    fun theForYouFeedListsTheSeededClipsNewestFirst() {
        val (next, videos) = runBlocking { GlobalContext.get().get<FeedRepository>().fetchPopularFeeds(1L, 30) }
        // Asking for page 1 with 30 per page is expected to report page 2 as the next one.
        assertEquals(2, next)
        assertEquals(listOf("Ace with the pistol only #clutch", "mira"), videos.first().let { listOf(it.caption, it.userName) })
        // The seeded feed holds five videos followed by one image, in this order.
        assertEquals(listOf("video", "video", "video", "video", "video", "image"), videos.map { it.type })
        assertTrue(videos.filter { it.type == "video" }.all { it.url.startsWith("http://localhost:8080/media/clip-") })
    }

    @Test
    fun searchFindsUsersAndClipsByTheWordsTypedAndNothingForOthers() {
        val viewModel = GlobalContext.get().get<SearchScreenViewModel>()
        // The query stream subscribes on a background thread: a query sent before that is not searched.
        viewModel.exploreFeed.await { it !is Resource.Loading }
        // The cast fails, and so fails the test, if a match comes back in any other Resource form.
        val found = viewModel.search("mira") as Resource.Data2<GlobalSearchResult>
        assertEquals(listOf("mira"), found.value.items.flatMap { it.first }.filterIsInstance<User>().map { it.username })
        val clips = viewModel.search("pistol") as Resource.Data2<GlobalSearchResult>
        assertEquals(listOf("Ace with the pistol only #clutch"), clips.value.items.flatMap { it.first }.filterIsInstance<VideoItem>().map { it.caption })
        assertTrue(viewModel.search("zebra") is Resource.Empty)
    }

    @Test
    fun aPublishedClipShowsInTheFeedAndOnItsCreatorsProfile() {
        // first in the returned pair is the success flag of the sign-in.
        assertTrue(runBlocking { GlobalContext.get().get<AuthGateway>().authenticate(app, "local-publisher", "mobile") }.first)
        val me = UserPrefs.getUserId()
        // The list is reached through the class rather than an instance, so it is cleared here in
        // case an earlier test left uploads in it.
        PublishViewModel.pendingFinalizeUploads.clear()
        val clip = File(app.filesDir, "clip.mp4").apply { writeText("recorded video") }
        // The broadcast is delivered by calling onReceive directly, with the extras a recording
        // would carry.
        NewClipReceiver().onReceive(app, Intent("com.ggtv.NEW_CLIP_RECORDED").putExtra("type", "clip").putExtra("path", clip.path).putExtra("clip_id", "glip_9"))

        val users = GlobalContext.get().get<UserDataSource>()
        // Polls the creator's profile until the upload shows at least one clip.
        val mine = until({ runBlocking { users.getUserGlips(me, null, 0, 20) }.orEmpty().takeIf { it.isNotEmpty() } })
        val latest = runBlocking { GlobalContext.get().get<FeedRepository>().fetchLatestFeeds(null, 30) }
        // The right side lists the user id of each of the creator's clips found in the latest
        // feed. With one clip it must equal [me], so every clip must be present and owned by the
        // creator.
        assertEquals(mine.map { me }, latest.filter { clip -> mine.any { it.id == clip.id } }.map { it.userId })
    }

    @Test
    fun aCommentAndALikeShowOnTheVideo() {
        assertTrue(runBlocking { GlobalContext.get().get<AuthGateway>().authenticate(app, "local-viewer", "mobile") }.first)
        val clip = "v1000000000000000000003"
        val interactions = GlobalContext.get().get<InteractionViewModel>()
        // An observer is attached so the LiveData delivers its value, and until waits for it to
        // turn true.
        val added = interactions.addComment(clip, "Nice shot", emptyList(), emptyList()).apply { observeForever { } }
        until({ added.value?.takeIf { it } })
        val comments = MutableLiveData<List<Comment>?>()
        runBlocking { getCommentsCoroutine(interactions, clip, comments) }
        assertEquals(listOf("Nice shot"), until({ comments.value }).map { it.comment })
        // The like on the clip goes through this call.
        runBlocking { GlobalContext.get().get<UserDataSource>().updateProfileVisibility("3", clip, true, 0) }

        var video: Video? = null
        interactions.getVideo(clip) { video = (it as? Result.Success)?.data }
        until({ video })
        // After one comment and one like, the clip must report 1 comment, 1 like and liked.
        assertEquals(listOf(1, 1, true), listOf(video!!.totalComments, video!!.totalLikes, video!!.liked))
    }

    /**
     * Returns the first non-null result of read. A timeout message includes state(), which shows
     * the value that was last seen.
     */
    private fun <T> until(read: () -> T?, state: () -> Any? = { null }): T {
        val end = System.currentTimeMillis() + 15_000
        while (true) {
            // The read comes before the time check, so a value already present returns even with
            // no time left.
            read()?.let { return it }
            check(System.currentTimeMillis() < end) { "timed out at ${state()}" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    private fun <T> LiveData<T>.await(done: (T) -> Boolean): T {
        // Without an observer the LiveData would not update, and value would stay stale.
        observeForever { }
        // When the value is an Event, the timeout message shows what it wraps.
        return until({ value?.takeIf(done) }, { (value as? app.search4.Event<*>)?.content ?: value })
    }

    private fun SearchScreenViewModel.search(query: String): Resource<GlobalSearchResult> {
        val before = exploreResults.value
        searchQuerySubject.onNext(query)
        // The check is identity, not equality, so a new result equal to the previous one still
        // counts, while the result that was already there does not.
        return exploreResults.await { it !== before && it.content !is Resource.Loading }.content
    }
}
