/*
 * Single callback type whose integer type picks one of three handlers for an asynchronous result,
 * and each handler casts the three constructor values to the types it expects. Type 0 opens a
 * message's media in another activity using a resolved Uri. Type 1 finishes removing a hashtag
 * bookmark from the favorites list. Any other type reloads a preloaded WebView when freshly
 * fetched HTML differs from the cached copy. Because of the casts, the caller must pass data,
 * messageType and aesKey in the order and types that the chosen branch expects.
 */
package chat.message

import android.content.Intent
import android.net.Uri
import android.util.Log
import android.webkit.WebView
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsManager
import dispatchers.AppDispatchers
import app.favorites.FavoriteAction
import app.feed.bookmark.FeedComponentType
import app.ui.binding.ItemMessageSentBinding
import app.callbacks7.showFragmentToast
import app.favorites.removeBookmarkCoroutine
import app.media3.hide
import com.cyderen.base.data.models.FavoriteItem
import com.cyderen.base.data.source.bookmark.Bookmark
import glip.gg.R
import kotlinx.coroutines.launch
import tv.heyo.app.feature.chat.models.MessageMedia
import tv.heyo.app.feature.profile.view.favorite.hashtag.FavoriteHashtagFragment
import tv.heyo.app.util.WebViewPreload

class ActionCallback(
    private val type: Int,
    private val data: Any,
    private val messageType: Any,
    private val aesKey: Any
) : (Any?) -> Unit {

    override fun invoke(result: Any?) {
        when (type) {
            0 -> {
                val intent = data as Intent
                val media = messageType as MessageMedia
                val binding = aesKey as ItemMessageSentBinding
                // result may be null, and the intent then carries only the media's content type as
                // its MIME type.
                intent.setDataAndType(result as Uri?, media.contentType)
                binding.ivMediaImage.context.startActivity(intent)
            }
            1 -> {
                val fragment = data as FavoriteHashtagFragment
                val item = messageType as FavoriteItem
                val action = aesKey as FavoriteAction.OnBookmarkClicked
                val removed = result as Boolean
                // The fragment's binding must still exist here, because !! throws if the view was
                // destroyed before the result arrived.
                fragment.binding!!.progress.hide()
                if (removed) {
                    val viewModel = fragment.viewModel
                    val bookmark = Bookmark(item.refId, FeedComponentType.HASHTAG.getName(), false)
                    // Removal runs on the background dispatcher inside viewModelScope, so the list
                    // row is dropped below without waiting for it to finish.
                    viewModel.viewModelScope.launch(AppDispatchers.background) {
                        viewModel.removeBookmarkCoroutine(bookmark)
                    }
                    AnalyticsManager.logEventWithCategory(
                        "hashtag_remove_favorites",
                        "general",
                        mapOf
                            (
                            "id" to item.refId
                        )
                    )
                    fragment.adapter.notifyItemRemoved(action.position)
                } else {
                    fragment.showFragmentToast(fragment.getString(R.string.error_remove_hashtag_fav))
                }
            }
            else -> {
                val cachedHtmlString = data as String
                val webView = messageType as WebView
                val url = aesKey as String
                result ?: return
                val html = result as String
                // Example: if the fetched HTML equals the cached string, only a log line is
                // written. If it differs and is non-empty, it goes to WebViewPreload.loadHtml with
                // the url. Otherwise the url itself is loaded.
                if (html != cachedHtmlString) {
                    Log.d("WebViewPreload", "html is changed, loading new one")
                    if (html.length > 0) {
                        WebViewPreload.loadHtml(webView, url, html)
                    } else {
                        webView.loadUrl(url)
                    }
                } else {
                    Log.d("WebViewPreload", "html is unchanged")
                }
            }
        }
    }
}
