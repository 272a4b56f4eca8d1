/*
 * Declares suspend operations to insert, delete and check bookmarks by video URL.
 */
package app.bookmark

import com.cyderen.base.data.source.bookmark.Bookmark

interface BookmarkRepository {
    suspend fun insert(bookmark: Bookmark)
    suspend fun delete(bookmark: Bookmark)
    suspend fun isBookmarked(videoUrl: String): Boolean
}
