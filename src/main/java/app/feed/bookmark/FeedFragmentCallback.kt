/*
 * Updates a VideoComponentFeedFragment from two callback streams, selected by the kind fixed at
 * construction. A clip-count string is formatted into the count label and shown. A boolean add
 * result hides the progress and, when true, stores the bookmark through the video view model,
 * fills the button icon, sets the flag, toasts and logs an analytics event. It mirrors
 * FeedFavoriteCallback's removal path with the opposite icon, flag and messages.
 */
package app.feed.bookmark

import analytics.AnalyticsManager
import app.callbacks7.showFragmentToast
import app.media3.hide
import app.media3.show
import com.cyderen.base.data.source.bookmark.Bookmark
import glip.gg.R
import tv.heyo.app.feature.feed.component.VideoComponentFeedFragment

// kind 0 shows the clip count, any other kind handles the result of adding a bookmark
class FeedFragmentCallback(
    private val fragment: VideoComponentFeedFragment,
    private val kind: Int
) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val count = value as String
                // An empty count string leaves the label as it was, hidden or shown.
                if (count.isNotEmpty()) {
                    val binding = fragment.binding!!
                    val text = fragment.getString(R.string.clips_no, count)
                    val view = binding.tvClipsCount
                    view.text = text
                    view.show()
                }
            }
            else -> {
                // Any value of another type throws ClassCastException, as the String cast does for
                // kind 0.
                val bookmarked = value as Boolean
                fragment.binding!!.progress.hide()
                if (bookmarked) {
                    // The insert runs in a launched coroutine, so the UI changes below happen
                    // before it completes.
                    fragment.videoViewModel.addBookmark(
                        Bookmark(
                            fragment.componentViewModel.componentId,
                            fragment.componentViewModel.type,
                            isBookmark = true
                        )
                    )
                    fragment.binding!!.bookmarkBtn.setImageResource(R.drawable.ic_bookmark_white_filled)
                    fragment.videoViewModel.isBookmarked = true
                    fragment.showFragmentToast(
                        fragment.getString(
                            R.string.type_added_to_fav,
                            fragment.componentViewModel.type
                        )
                    )
                    AnalyticsManager.logEventWithCategory(
                        "hashtag_add_favorites",
                        "general",
                        mapOf(Pair("id", fragment.componentViewModel.componentId))
                    )
                } else {
                    fragment.showFragmentToast(
                        fragment.getString(
                            R.string.error_add_type_fav,
                            fragment.componentViewModel.type
                        )
                    )
                }
            }
        }
    }

}
