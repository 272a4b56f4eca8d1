/*
 * Tests the notifications list against a LocalApiServer answering the user-notifications path,
 * plus a direct check of NotificationDataSource's load states. open adds a NotificationFragment to
 * a bare FragmentActivity and commits it at once. answer builds the page body with the given
 * number of rows. The first two tests wait on the adapter and the empty container. The third
 * drives the data source by hand with a repository whose calls never complete, so only the
 * in-flight states are seen.
 */
package tv.heyo.app.feature.notification

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.prefs.PrefStore
import app.paging.NotificationDataSource
import app.prefs.UserPrefs
import androidx.paging.PageKeyedDataSource
import avatar.repository.UserDataSource
import com.cyderen.base.data.models.NotificationItem
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.robolectric.shadows.ShadowLooper
import state.LoadState
import feed.LocalApiServer
import feed.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The in-app notifications list: its rows from the server, its empty message only for an empty answer. */
@RunWith(RobolectricTestRunner::class)
class NotificationFragmentTest {

    private val server = LocalApiServer()
    private val path = "/api/v1/user/user-notifications/"

    @Before
    fun signedIn() {
        PrefStore.sharedPreferences = null
        UserPrefs.userId = "me"
    }

    @After
    fun tearDown() {
        server.close()
        org.koin.core.context.stopKoin()
    }

    /**
     * commitNow attaches the fragment synchronously, so its binding and adapter exist when the
     * tests read them.
     */
    private fun open(): NotificationFragment {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = NotificationFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    private fun answer(count: Int) {
        // For count 3 the rows get ids n1 to n3, titles like "Fan 2 followed you" and createdAt
        // days 01 to 03. The day is "0" plus the number, so it stays two digits only for counts up
        // to 9. Count 0 gives an empty array.
        val rows = (1..count).joinToString(",") { """{"_id":"n$it","type":"follow","title":"Fan $it followed you","createdAt":"2024-01-0${it}T00:00:00Z"}""" }
        server.answers[path] = 200 to """{"success":true,"data":{"page":1,"size":30,"notifications":[$rows]}}"""
    }

    @Test
    fun loadedRowsAreListedWithoutTheEmptyMessage() {
        answer(5)
        val fragment = open()
        // The test server answers every page with the same rows, so the list may have asked for the next page too.
        idleUntil { fragment.notificationAdapter.itemCount >= 5 }
        // The empty container must stay hidden once rows have arrived.
        assertEquals(View.GONE, fragment.binding!!.emptyContainer.visibility)
    }

    @Test
    fun anEmptyAnswerShowsTheEmptyMessage() {
        answer(0)
        val fragment = open()
        // Waiting for the spinner first keeps the empty-message check from reading state before
        // the load ends.
        idleUntil { fragment.binding!!.progressBar.visibility != View.VISIBLE }
        idleUntil { fragment.binding!!.emptyContainer.visibility == View.VISIBLE }
        // An empty notifications array leaves the adapter with no rows.
        assertEquals(0, fragment.notificationAdapter.itemCount)
    }

    @Test
    fun theFirstPageReportsLoadingAndALaterPageLoadingMore() {
        // A repository whose pages are still on their way.
        val pending = java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(UserDataSource::class.java)) { _, _, _ -> Single.never<List<NotificationItem>>() } as UserDataSource
        val source = NotificationDataSource("me", pending, CompositeDisposable())
        // The initial load asks for 30 items with no placeholders. Both callback overloads discard
        // results, because only loadState is read.
        source.loadInitial(PageKeyedDataSource.LoadInitialParams(30, false), object : PageKeyedDataSource.LoadInitialCallback<Int, NotificationItem>() {
            override fun onResult(data: List<NotificationItem>, position: Int, totalCount: Int, previousPageKey: Int?, nextPageKey: Int?) = Unit
            override fun onResult(data: List<NotificationItem>, previousPageKey: Int?, nextPageKey: Int?) = Unit
        })
        // Idling the main looper delivers any posted state change before it is read.
        ShadowLooper.idleMainLooper()
        assertEquals(LoadState.LOADING, source.loadState.value)
        // Page key 2 with size 30 stands as the page after the first. Since the first load never
        // finished, LOADING_MORE must come from loadAfter itself.
        source.loadAfter(PageKeyedDataSource.LoadParams(2, 30), object : PageKeyedDataSource.LoadCallback<Int, NotificationItem>() {
            override fun onResult(data: List<NotificationItem>, adjacentPageKey: Int?) = Unit
        })
        ShadowLooper.idleMainLooper()
        assertEquals(LoadState.LOADING_MORE, source.loadState.value)
    }
}
