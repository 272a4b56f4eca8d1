/*
 * Ends a favourite-add on the sound list: the progress view is hidden, then a success saves the
 * bookmark in the background, logs the add and redraws the row, and a failure shows an error
 * toast.
 */
package handlers

import analytics.AnalyticsManager
import androidx.lifecycle.viewModelScope
import app.callbacks7.showFragmentToast
import app.favorites.addBookmarkCoroutine
import app.favorites.FavoriteAction
import app.feed.bookmark.FeedComponentType
import app.media3.hide
import com.cyderen.base.data.models.FavoriteItem
import com.cyderen.base.data.source.bookmark.Bookmark
import dispatchers.AppDispatchers
import glip.gg.R
import kotlinx.coroutines.launch
import tv.heyo.app.feature.profile.view.favorite.music.FavoriteMusicFragment

/**
 * Result of adding a favourite from a favourites list; [kind] 3 is the sound list of
 * FavoriteMusicFragment (the hashtag list's twin is FavoriteActionHandler kind 1).
 */
class HandlerCallbacks(val kind: Int, val receiver: Any?, val argument: Any?, val extra: Any?) : (Boolean) -> Unit {
    override fun invoke(added: Boolean) {
        // The kind is not read, so each call casts its receiver, argument and extra to these three
        // types; callers must pass them.
        val fragment = receiver as FavoriteMusicFragment
        val item = argument as FavoriteItem
        val action = extra as FavoriteAction.OnBookmarkClicked
        // Hidden before the branch so the spinner clears on both outcomes; binding must still
        // exist here.
        hide(fragment.binding!!.progress)
        if (added) {
            val viewModel = fragment.profileViewModel
            val bookmark = Bookmark(item.refId, FeedComponentType.MUSIC.getName(), true)
            // The save runs on the background dispatcher in the view model's scope, so clearing
            // the view model cancels it.
            viewModel.viewModelScope.launch(AppDispatchers.background) { viewModel.addBookmarkCoroutine(bookmark) }
            AnalyticsManager.logEventWithCategory("music_add_favorites", "general", mapOf("id" to item.refId))
            // Only the clicked row is redrawn, at the position the click action carried.
            fragment.adapter.notifyItemChanged(action.position)
        } else {
            showFragmentToast(fragment, fragment.getString(R.string.error_adding_music_fav))
        }
    }
}
