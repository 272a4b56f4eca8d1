/*
 * Robolectric tests that build the play-with-me profile and booking activities from intents
 * carrying PWMBookingArgs through withArgs, then check that each screen reads back args equal to
 * those it was given. The second test puts three slots into the selection directly and calls
 * updateSelectionSummary by hand, then reads the pay button's text.
 */
package tv.heyo.app.feature.symero

import android.content.Intent
import android.widget.TextView
import com.cyderen.base.data.models.pwm.PricePerSlot
import com.cyderen.base.data.models.pwm.PwmItem
import glip.gg.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import tv.heyo.app.feature.chat.withArgs

/** The play-with-me profile and booking screens, given their booking arguments as their callers give them. */
@RunWith(RobolectricTestRunner::class)
class SymeRoScreensTest {

    @After
    fun tearDown() {
        // Stops the application's Koin context so the next test can start one.
        org.koin.core.context.stopKoin()
    }

    /**
     * Only the image URI is set; each screen's args are compared as a whole with this object.
     */
    private val args = SymeRoBookingActivity.PWMBookingArgs(PwmItem(imageUri = "https://cdn/pwm.png"))

    @Test
    fun theProfileAndTheBookingReadTheirBookingArguments() {
        val app = RuntimeEnvironment.getApplication()
        // As PwmCardListener opens the profile, and the profile's payment button the booking.
        val profile = Robolectric.buildActivity(SymeRoProfileActivity::class.java,
            Intent(app, SymeRoProfileActivity::class.java).withArgs(args)).create().get()
        assertEquals(args, profile.bookingArgs)
        val booking = Robolectric.buildActivity(SymeRoBookingActivity::class.java,
            Intent(app, SymeRoBookingActivity::class.java).withArgs(args)).create().get()
        assertEquals(args, booking.args)
    }

    @Test
    fun theBookingsPayButtonShowsThePriceOfThePickedSlots() {
        val app = RuntimeEnvironment.getApplication()
        // Each slot costs 50.
        val priced = SymeRoBookingActivity.PWMBookingArgs(PwmItem(pricePerSlot = PricePerSlot(50)))
        val booking = Robolectric.buildActivity(SymeRoBookingActivity::class.java,
            Intent(app, SymeRoBookingActivity::class.java).withArgs(priced)).create().get()
        // As three taps on free slots leave it.
        booking.selectedSlots += listOf(1, 2, 3)
        // Called by hand, because the slots were added directly rather than by taps: 3 slots at 50
        // each give 150 after the rupee sign.
        booking.updateSelectionSummary()
        assertEquals("Schedule play for \u20b9150", booking.findViewById<TextView>(R.id.btn_start_payment).text.toString())
    }
}
