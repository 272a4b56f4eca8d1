/*
 * Checks two parts of the favourites screen. First, the FavoritesFragment pager adapter passes the
 * fragment's userId argument to each page it creates. Second, FavoriteActionHandler, given a
 * result for page key 2, moves the FavoriteDataSource's loadState to LOADED_MORE. The first test
 * must attach the fragment to an activity before building the adapter from it.
 */
package tv.heyo.app.feature.profile.view.favorite

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import feed.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import androidx.paging.PageKeyedDataSource
import app.ui.callbacks2.FavoriteActionHandler
import app.ui.callbacks2.FavoriteDataSource
import com.cyderen.base.data.models.FavoriteItem
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.core.context.GlobalContext
import state.LoadState

/** A user's favourites: each page (videos, music, hashtags) is built for that user, and a later page ends the loading state. */
@RunWith(RobolectricTestRunner::class)
class FavoritesPagesTest {

    @After
    fun tearDown() {
        org.koin.core.context.stopKoin()
    }

    @Test
    fun eachPageGetsTheUser() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val favorites = FavoritesFragment().apply { arguments = bundleOf("userId" to "u1") }
        host.supportFragmentManager.beginTransaction().add(favorites, "favorites").commit()
        // FavoritesAdapter is built from this fragment, so the fragment must be added first;
        // idleUntil runs the commit.
        idleUntil { favorites.isAdded }

        val pages = FavoritesFragment.FavoritesAdapter(favorites)
        // Pages 0 and 1 are created directly from the adapter; each must carry u1 taken from the
        // parent's arguments.
        assertEquals("u1", pages.createFragment(0).requireArguments().getString("userId"))
        assertEquals("u1", pages.createFragment(1).requireArguments().getString("userId"))
    }

    @Test
    fun aLaterPageThatCameBackIsLoaded() {
        // The third constructor argument is resolved from Koin by its type.
        val source = FavoriteDataSource("hashtag", "u1", GlobalContext.get().get(), CompositeDisposable())
        val callback = object : PageKeyedDataSource.LoadCallback<Int, FavoriteItem>() {
            override fun onResult(data: List<FavoriteItem>, adjacentPageKey: Int?) {}
        }
        // As FavoriteDataSource.loadAfter hands the second page's result on.
        FavoriteActionHandler(0, source, PageKeyedDataSource.LoadParams(2, 20), callback)
            .invoke(listOf(FavoriteItem("f1", "hashtag", "gg", true, "gg")))
        // Idling lets a loadState value posted to the main thread arrive before it is read.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        // The handler got a result for key 2, a page after the first, and that is expected to end
        // in LOADED_MORE.
        assertEquals(LoadState.LOADED_MORE, source.loadState.value)
    }
}
