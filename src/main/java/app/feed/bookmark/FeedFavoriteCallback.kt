/*
 * Updates a VideoComponentFeedFragment's views from one of two callback streams, chosen by the
 * kind given at construction. Load states switch the screen between the progress spinner, the
 * empty-text message and the video grid. A removal result hides the progress; on success it
 * deletes the bookmark through the video view model, resets the button icon and flag, shows a
 * toast and logs an analytics event. The fragment's binding must be non-null whenever a callback
 * arrives, or the forced unwrap throws.
 */
package app.feed.bookmark

import analytics.AnalyticsManager
import state.LoadState
import app.callbacks7.showFragmentToast
import app.media3.hide
import app.media3.show
import com.cyderen.base.data.source.bookmark.Bookmark
import glip.gg.R
import tv.heyo.app.feature.feed.component.VideoComponentFeedFragment

// kind 0 reacts to the load state, any other kind handles the result of removing a bookmark
class FeedFavoriteCallback(
    private val fragment: VideoComponentFeedFragment,
    private val kind: Int
) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // A value that is not a LoadState throws ClassCastException here.
                val state = p1 as LoadState
                // EMPTY hides both the spinner and the grid, so the empty-text view is the only
                // one of the three left showing.
                if (state == LoadState.EMPTY) {
                    val binding = fragment.binding!!
                    binding.progress.hide()
                    binding.rvVideoGrid.hide()
                    val text = fragment.getString(R.string.no_videos_found)
                    val view = binding.tvEmpty
                    view.text = text
                    view.show()
                } else if (state != LoadState.IDLE) {
                    if (state == LoadState.SUCCESS) {
                        fragment.showVideoGrid()
                    } else if (state == LoadState.LOADING) {
                        val binding = fragment.binding!!
                        binding.progress.show()
                        binding.rvVideoGrid.hide()
                    }
                }
            }
            else -> {
                // A false result leaves the bookmark, icon and flag unchanged and only shows the
                // error toast.
                val removed = p1 as Boolean
                fragment.binding!!.progress.hide()
                if (removed) {
                    // The delete is launched in a coroutine, so the icon, flag and toast change
                    // without waiting for it to finish.
                    fragment.videoViewModel.unbookmarkComponent(
                        Bookmark(
                            fragment.componentViewModel.componentId,
                            fragment.componentViewModel.type,
                            isBookmark = false
                        )
                    )
                    fragment.binding!!.bookmarkBtn.setImageResource(R.drawable.ic_bookmark_white)
                    fragment.videoViewModel.isBookmarked = false
                    fragment.showFragmentToast(
                        fragment.getString(
                            R.string.type_removed_from_fav,
                            fragment.componentViewModel.type
                        )
                    )
                    AnalyticsManager.logEventWithCategory(
                        "hashtag_remove_favorites",
                        "general",
                        mapOf(Pair("id", fragment.componentViewModel.componentId))
                    )
                } else {
                    fragment.showFragmentToast(
                        fragment.getString(
                            R.string.error_remove_type_fav,
                            fragment.componentViewModel.type
                        )
                    )
                }
            }
        }
    }

}
