/*
 * Opens SelectCountryFragment through FragmentTransactionQueue on a plain AppCompatActivity, with
 * CountryLookup given two countries. It then taps the fragment's close button and checks the tag
 * is gone from the fragment manager. tearDown resets CountryLookup, the queue's deferring flag and
 * Koin, each of which is global state that outlives the test.
 */
package tv.heyo.app.feature.profile.view

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.media3.FragmentTransactionQueue
import app.ui.autocomplete.CountryLookup
import com.cyderen.base.data.models.Country
import glip.gg.R
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The phone login's country list closes with its close button, back to the login. */
@RunWith(RobolectricTestRunner::class)
class SelectCountryFragmentTest {

    @After
    fun tearDown() {
        CountryLookup.countries = emptyList()
        // Puts deferring back to true after the test switched it off.
        FragmentTransactionQueue.deferring = true
        org.koin.core.context.stopKoin()
    }

    @Test
    fun closeLeavesTheList() {
        CountryLookup.countries = listOf(Country("Germany", "DE", 49), Country("India", "IN", 91))
        val login = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // As the phone login opens it, once the login screen is resumed: onto the back stack of its container.
        FragmentTransactionQueue.deferring = false
        FragmentTransactionQueue.enqueue(android.R.id.content, SelectCountryFragment(), login.supportFragmentManager, "SelectCountryFragment", true)
        // Idling runs the enqueued transaction, so the tagged fragment can be found.
        shadowOf(Looper.getMainLooper()).idle()
        val list = login.supportFragmentManager.findFragmentByTag("SelectCountryFragment")
        assertNotNull(list)

        list!!.requireView().findViewById<View>(R.id.close_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // A null lookup by the same tag means the close removed the fragment from the manager.
        assertNull(login.supportFragmentManager.findFragmentByTag("SelectCountryFragment"))
    }
}
