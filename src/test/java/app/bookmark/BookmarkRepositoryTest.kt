/*
 * Checks the bookmark repository against the app database of Robolectric's test application. An
 * inserted bookmark is reported until it is deleted, an id never inserted is not reported, and an
 * entry inserted with false as its last argument is not reported as bookmarked.
 */
package app.bookmark

import com.cyderen.base.data.source.bookmark.Bookmark
import com.cyderen.base.data.source.local.AppDatabase
import dispatchers.CoroutineDispatcherProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.koin.core.context.stopKoin

@RunWith(RobolectricTestRunner::class)
class BookmarkRepositoryTest {

    /** HeyoApplication starts Koin for each test's application. */
    @After
    fun tearDown() {
        // Koin refuses a second start while one is running, so stopping it here lets the next
        // test's application start it again.
        stopKoin()
    }

    private val repository = BookmarkRepositoryImpl(
        AppDatabase.getInstance(RuntimeEnvironment.getApplication()).getUserContactDao(),
        CoroutineDispatcherProvider()
    )

    @Test
    fun bookmarkIsKeptUntilDeleted() = runBlocking {
        val bookmark = Bookmark("video-1", "video", true)
        repository.insert(bookmark)
        assertTrue(repository.isBookmarked("video-1"))
        // video-2 was never inserted, so the lookup must match by id rather than by any row
        // existing.
        assertFalse(repository.isBookmarked("video-2"))

        repository.delete(bookmark)
        assertFalse(repository.isBookmarked("video-1"))
    }

    @Test
    fun unbookmarkedEntryIsNotBookmarked() = runBlocking {
        repository.insert(Bookmark("video-3", "video", false))
        // The row exists but was stored with false, so being present alone must not count as
        // bookmarked.
        assertFalse(repository.isBookmarked("video-3"))
    }
}
