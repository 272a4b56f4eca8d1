/*
 * Implements the bookmark repository by forwarding each call to the DAO inside withContext on the
 * provider's io dispatcher, so the DAO work runs there rather than on the caller's dispatcher.
 */
package app.bookmark

import dispatchers.CoroutineDispatcherProvider
import app.data.bookmark.BookmarkDao
import com.cyderen.base.data.source.bookmark.Bookmark
import kotlinx.coroutines.withContext

class BookmarkRepositoryImpl(private val bookmarkDao: BookmarkDao,private val coroutineDispatcherProvider: CoroutineDispatcherProvider):BookmarkRepository {
    override suspend fun insert(bookmark: Bookmark) = withContext(coroutineDispatcherProvider.io){
        bookmarkDao.insert(bookmark)
    }

    override suspend fun delete(bookmark: Bookmark) = withContext(coroutineDispatcherProvider.io){
        bookmarkDao.delete(bookmark)
    }


    /**
     * The DAO's Boolean is returned unchanged once withContext resumes in the caller's context.
     */
    override suspend fun isBookmarked(videoUrl: String): Boolean = withContext(coroutineDispatcherProvider.io){
        bookmarkDao.isBookmarked(videoUrl)
    }
}
