/*
 * One adapter object implements many unrelated callback interfaces and forwards each call to
 * target, cast to the type that method expects. kind selects between two target types in apply, c
 * and onMentionSelected; the other methods ignore it. A target of the wrong type fails with
 * ClassCastException when the method is called. Only attachCompleter takes a lock, and no state is
 * kept beyond the two constructor fields.
 */
package androidx.camera.core.impl

import android.database.Cursor
import android.view.MenuItem
import android.view.ViewConfiguration
import androidx.appcompat.widget.x0_2
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import analytics.AnalyticsManager
import dispatch.Dispatcher
import events.DroppedEvent
import futures.FutureAdapter
import mapping.BlobMapper
import app.follow.SearchType
import app.functional.SearchViewModel
import com.cyderen.base.widget.socialedit.SocialEditCallbacks
import com.cyderen.base.widget.socialedit.SocialViewHelper
import glip.gg.R
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.util.Locale
import reflect.ReflectionHelper
import reload.Reloader
import resources.ResourceHelper
import streaming.Observer
import supply.Supplier
import tv.heyo.app.feature.btx.BtxTournamentFragment
import tv.heyo.app.feature.profile.view.ProfileFragmentV8
import tv.heyo.app.feature.w2e.ui.game.BTXWebFragment
import tv.heyo.app.feature.web.GGTVWebViewWrapper
import tv.heyo.app.ui.publish.PublishFragment
import tv.heyo.app.ui.valrolin.CommentsFragment
import tv.heyo.app.video.MovieWriter
import tv.heyo.app.wallet.WalletWebBrowserActivity

class MultiCallback2(val target: Any, val kind: Int) :
    FutureAdapter.Resolver,
    Supplier,
    Dispatcher.Callback,
    Observer,
    Reloader,
    SwipeRefreshLayout.f_2,
    ResourceHelper.Listener,
    x0_2.a_2,
    SwipeRefreshLayout.OnRefreshListener,
    SocialEditCallbacks.MentionListener,
    MovieWriter.MuxerOwner {
    /**
     * Kind 2 drains rows from the cursor's current position into the dispatcher and returns null;
     * any other kind reads the current row without moving the cursor, so the caller must position
     * it first.
     */
    override fun apply(input: Any?): Any? {
        return when (kind) {
            2 -> {
                val payload = target as Dispatcher
                val cursor = input as Cursor
                // Every remaining row is reported as dropped after too many retries
                while (cursor.moveToNext()) {
                    // Column 0 is read as the event id and column 1 as its JSON; an empty cursor
                    // dispatches nothing.
                    val id: Int = cursor.getInt(0)
                    val json = cursor.getString(1)
                    payload.dispatch(id, DroppedEvent.Reason.MAX_RETRIES_REACHED, json)
                }
                null
            }
            else -> {
                val mapper = target as BlobMapper
                val cursor = input as Cursor
                // Only column 0 is read, as a blob, and the mapper's result is returned as is.
                mapper.map(cursor.getBlob(0))
            }
        }
    }

    override fun get(): Any {
        return (target as ViewConfiguration).scaledMinimumFlingVelocity
    }

    /**
     * Each reflective failure becomes a RuntimeException; for InvocationTargetException the cause
     * passed on is the constructor's own exception, not the wrapper.
     */
    override fun newInstance(): Any {
        val constructor = target as Constructor<*>

        return try {
            constructor.newInstance()
        } catch (e: InstantiationException) {
            throw RuntimeException(
                "Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args",
                e
            )
        } catch (e: InvocationTargetException) {
            throw RuntimeException(
                "Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args",
                e.cause
            )
        } catch (e: IllegalAccessException) {
            throw RuntimeException(
                "Unexpected IllegalAccessException occurred (Gson 2.13.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                e
            )
        }
    }

    /**
     * Returns true only for the two sort items; any other id, or a null item, returns false. Each
     * handled branch relabels the sort text, stores sortBy's result in isLoading and sends a
     * tracked event; binding!! throws if the fragment's view is gone.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        val fragment = target as ProfileFragmentV8
        val lifecycle = true
        val itemId = item?.itemId
        return if (itemId == R.id.menu_btn_time) {
            val binding = fragment.binding!!
            binding.sortByText.text =
                fragment.getString(R.string.sort_by_filter, fragment.getString(R.string.newest))
            fragment.isLoading = fragment.getViewModel().sortBy("time")
            AnalyticsManager.sendTrackedEvent(
                "sortBy", "newest", "profile_sort_click", "general"
            )
            lifecycle
        } else if (itemId == R.id.menu_btn_views) {
            val binding = fragment.binding!!
            binding.sortByText.setText(
                fragment.getString(
                    R.string.sort_by_filter,
                    fragment.getString(R.string.views).lowercase(Locale.ROOT)
                )
            )
            fragment.isLoading = fragment.getViewModel().sortBy("views")
            AnalyticsManager.sendTrackedEvent(
                "sortBy", "views", "profile_sort_click", "general"
            )
            lifecycle
        } else {
            false
        }
    }

    override fun attachCompleter(completer: FutureAdapter.Completer): Any {
        val futureList = target as DeferrableSurface
        // The assignment happens while holding the lock of the surface's a field; the returned
        // string embeds the surface's toString.
        synchronized(futureList.a) { futureList.d = completer }
        return "DeferrableSurface-termination(" + futureList + ")"
    }

    /**
     * True while the web view is scrolled below its top; a missing web view counts as scroll 0 and
     * gives false. Kind 9 reads BTXWebFragment, any other kind WalletWebBrowserActivity.
     */
    override fun c(layout: SwipeRefreshLayout): Boolean {
        return if (this.kind == 9) {
            val binding = (target as BTXWebFragment).binding!!
            ((binding.webViewWrapper as GGTVWebViewWrapper).webView?.scrollY ?: 0) > 0
        } else {
            val binding = (target as WalletWebBrowserActivity).binding
            ((binding.webViewWrapper as GGTVWebViewWrapper).webView?.scrollY ?: 0) > 0
        }
    }

    override fun onRefresh() {
        val fragment = target as BtxTournamentFragment
        // A null web view makes the reload a no-op, but a null binding throws.
        val binding = fragment.binding!!
        (binding.webViewWrapper as GGTVWebViewWrapper).webView?.reload()
    }

    override fun onMentionSelected(socialViewHelper: SocialViewHelper, charSequence: CharSequence) {
        // Kind 10 uses the PublishFragment's shared view model, any other kind the
        // CommentsFragment's interaction view model.
        if (this.kind == 10) {
            val viewModel = target as PublishFragment
            // Queries of two characters or fewer are ignored; length is checked before trimming,
            // so "  a" passes with length 3 and searches for "a".
            if (charSequence.length > 2) {
                val searchViewModel = viewModel.sharedViewModel.value as SearchViewModel
                searchViewModel.search(charSequence.toString().trim(), SearchType.USERS)
            }
        } else {
            val viewModel2 = target as CommentsFragment
            if (charSequence.length > 2) {
                val searchViewModel3 = viewModel2.interactionViewModel.value as SearchViewModel
                searchViewModel3.search(charSequence.toString().trim(), SearchType.USERS)
            }
        }
    }
}
