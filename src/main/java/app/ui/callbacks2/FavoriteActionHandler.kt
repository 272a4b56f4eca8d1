/*
 * Handles one-argument callbacks by kind. The constructor stores an untyped receiver, argument and
 * extra, and invoke casts them to the types that kind expects before acting on the callback value
 * p1. Kind 0 passes a page of favorites to the paging callback, and kind 1 reacts to a hashtag
 * bookmark attempt. Any other kind starts a permit fetch behind a progress dialog.
 */
package app.ui.callbacks2

import analytics.AnalyticsManager
import android.app.ProgressDialog
import android.content.Context
import androidx.lifecycle.viewModelScope
import app.callbacks7.showFragmentToast
import app.chat.callbacks.ChatActionCallbacks
import com.afollestad.materialdialogs.MaterialDialog as AlertDialogBuilder
import app.favorites.addBookmarkCoroutine
import app.favorites.FavoriteAction
import app.feed.bookmark.FeedComponentType
import app.media3.hide
import app.ui.helper.GCPermitManager
import com.cyderen.base.data.models.FavoriteItem
import com.cyderen.base.data.source.bookmark.Bookmark
import dispatchers.AppDispatchers
import glip.gg.R
import kotlinx.coroutines.launch
import state.LoadState
import androidx.paging.PageKeyedDataSource as h_2
import tv.heyo.app.feature.profile.view.favorite.hashtag.FavoriteHashtagFragment

/**
 * receiver, argument and extra must match the types the chosen kind casts them to, or invoke
 * throws ClassCastException. Every kind other than 0 and 1 takes the last branch.
 */
class FavoriteActionHandler(val kind: Int, val receiver: Any?, val argument: Any?, val extra: Any?) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (this.kind) {
            0 -> {
                val receiver = this.receiver as FavoriteDataSource
                val argument = this.argument as h_2.LoadParams<Int>
                val extra = this.extra as h_2.LoadCallback<Int, FavoriteItem>
                // A null list is treated like an empty one: the page gets no items and no next
                // key.
                val it = p1 as List<FavoriteItem>?
                receiver.loadState.postValue(LoadState.LOADED_MORE)
                // The next key stays null unless the page had items, which tells the paging
                // library nothing follows. For example, key 3 with 20 items gives next key 4,
                // while an empty or null list ends loading.
                var nextKey: Int? = null
                if (it != null) {
                    if (it.isNotEmpty()) {
                        nextKey = argument.key + 1
                    }
                }
                val data = if (it != null) {
                    it.toList()
                } else {
                    ArrayList<FavoriteItem>()
                }
                extra.onResult(data, nextKey)
            }
            1 -> {
                val receiver = this.receiver as FavoriteHashtagFragment
                val argument = this.argument as FavoriteItem
                val extra = this.extra as FavoriteAction.OnBookmarkClicked
                val it = p1 as Boolean
                val source = FavoriteHashtagFragment.DEFAULT_TAB
                // binding!! requires the fragment's view to still exist when the result arrives.
                // The progress indicator is hidden for both outcomes.
                val binding = receiver.binding!!
                val view = binding.progress
                hide(view)
                if (it) {
                    val viewModel = receiver.viewModel
                    val bookmark = Bookmark(
                        argument.refId,
                        FeedComponentType.HASHTAG.getName(),
                        true
                    )
                    // The bookmark is saved on the background dispatcher in the view model's
                    // scope, so it is not awaited. The analytics event and row refresh below run
                    // without waiting for it.
                    viewModel.viewModelScope.launch(
                        AppDispatchers.background,
                        block = { viewModel.addBookmarkCoroutine(bookmark) }
                    )
                    val params = arrayOf(kotlin.Pair("id", argument.refId))
                    AnalyticsManager.logEventWithCategory(
                        "hashtag_add_favorites",
                        "general",
                        mapOf(
                            *params
                        )
                    )
                    val adapter = receiver.adapter
                    // Only the clicked row is redrawn, at the position carried by the click event.
                    adapter.notifyItemChanged(extra.position)
                } else {
                    val string = receiver.getString(R.string.error_adding_hashtag_fav)
                    showFragmentToast(receiver, string)
                }
            }
            else -> {
                val receiver = this.receiver as Context
                val argument = this.argument as String
                val extra = this.extra as (AlertDialogBuilder) -> Unit
                val it = p1 as AlertDialogBuilder
                // p1 is not used. The dialog and extra are handed to ChatActionCallbacks kind 11,
                // which is the callback the permit fetch reports to.
                val progressDialog = ProgressDialog(receiver)
                progressDialog.setMessage(
                    receiver.getString(
                        R.string.gc_permit_progress_title,
                        argument
                    )
                )
                progressDialog.show()
                GCPermitManager.fetchGCPermit(
                    receiver, argument, ChatActionCallbacks(
                        11,
                        extra,
                        progressDialog
                    )::invoke
                )
            }
        }
        return Unit
    }
}
