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

/** A user's favourites: each page (videos, music, hashtags) is built for that user. */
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
        idleUntil { favorites.isAdded }

        val pages = FavoritesFragment.FavoritesAdapter(favorites)
        assertEquals("u1", pages.createFragment(0).requireArguments().getString("userId"))
        assertEquals("u1", pages.createFragment(1).requireArguments().getString("userId"))
    }
}
