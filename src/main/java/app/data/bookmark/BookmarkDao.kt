package app.data.bookmark

import com.cyderen.base.data.source.bookmark.Bookmark

/**
 * The bookmark_table of AppDatabase: one row per bookmarked component, keyed by componentId.
 */
interface BookmarkDao {
    fun insert(bookmark: Bookmark)
    fun delete(bookmark: Bookmark)
    fun isBookmarked(videoUrl: String): Boolean
}
