package tv.heyo.app.feature.guild

import feed.idleUntil
import android.os.Looper
import android.view.View
import app.ui.autocomplete.CountryLookup
import com.cyderen.base.data.models.Country
import feed.LocalApiServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The scholarship form checks its two steps and sends the entry through the Koin-built GuildViewModel. */
@RunWith(RobolectricTestRunner::class)
class ScholarshipEntryDetailActivityTest {

    private val server = LocalApiServer()
    // The country list the login screen loads from res/raw/countries.json; the form preselects India from it.
    init { CountryLookup.countries = listOf(Country("Germany", "DE", 49), Country("India", "IN", 91)) }
    private val apply = "/api/v1/guild/scholarship/apply"

    @After
    fun tearDown() {
        server.close()
        CountryLookup.countries = emptyList()
        org.koin.core.context.stopKoin()
    }

    private fun ScholarshipEntryDetailActivity.fillAndSend(age: String, phone: String, link: String) {
        binding.name.setText("Ann")
        binding.age.setText(age)
        binding.phoneNumber.setText(phone)
        binding.videoLink.setText(link)
        // The first press on step one only opens step two.
        if (!firstStepDone) binding.proceedButton.performClick()
        binding.proceedButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    // Created and started, as far as the form's result observer needs: a resumed activity wakes Firebase
    // Sessions, whose service Robolectric does not bind.
    private fun open() = Robolectric.buildActivity(ScholarshipEntryDetailActivity::class.java).create().start().get()


    @Test
    fun validEntryIsSentAndTheSuccessShown() {
        server.answers[apply] = 200 to """{"success":true}"""
        val activity = open()
        assertEquals("+91", activity.binding.code.text.toString())

        activity.fillAndSend("20", "9876543210", "https://youtu.be/clip1")
        idleUntil { activity.successShown }

        val request = server.requests.single()
        assertTrue(request, request.startsWith("POST $apply "))
        listOf(""""name":"Ann"""", """"age":"20"""", """"country":"India"""", """"phoneNumber":"+919876543210"""",
            """"videolink":"https://youtu.be/clip1"""").forEach { assertTrue(request, it in request) }
        assertEquals(View.VISIBLE, activity.binding.successView.visibility)
    }

    @Test
    fun invalidStepsSendNothingAndARefusalIsToldTheUser() {
        val activity = open()
        // Too young: the first step does not pass.
        activity.fillAndSend("12", "9876543210", "https://youtu.be/clip1")
        assertFalse(activity.firstStepDone)
        // A link that is not a YouTube video, then a too-short number: nothing is sent.
        activity.fillAndSend("40", "9876543210", "https://vimeo.com/1")
        activity.fillAndSend("40", "123", "https://youtu.be/clip1")
        assertTrue(activity.firstStepDone)
        assertTrue(server.requests.isEmpty())

        server.answers[apply] = 200 to """{"success":false,"message":"closed"}"""
        activity.fillAndSend("40", "9876543210", "https://www.youtube.com/watch?v=1")
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Scholarship entry failed, please try again.", ShadowToast.getTextOfLatestToast())
        assertEquals(1, server.requests.size)
        assertFalse(activity.successShown)
    }
}
