/*
 * Runs the Koin-built BtxViewModel's load and preRegister against a LocalApiServer, then reads
 * screenState, listingState and configState alongside the recorded request lines. The path fields
 * serve both as answer keys and inside the expected request lines.
 */
package app.listeners

import feed.idleUntil
import android.os.Looper
import feed.LocalApiServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tv.heyo.app.feature.btx.FeedState
import tv.heyo.app.feature.btx.ListingState
import tv.heyo.app.feature.btx.PreRegisterResponse
import tv.heyo.app.feature.btx.ScreenState

/** The BTX early-access screen's info and pre-registration, through the Koin-built BtxViewModel and W2EApi. */
@RunWith(RobolectricTestRunner::class)
class BtxViewModelTest {

    private val server = LocalApiServer()
    private val info = "/blockchain/v1/games/btx/early-access-info"
    private val preRegister = "/blockchain/v1/games/btx/pre-register"

    @After
    fun tearDown() {
        server.close()
        org.koin.core.context.stopKoin()
    }


    @Test
    fun infoLoadsAndAPhoneNumberIsAskedForWhenTheServerWantsOne() {
        server.answers[info] = 200 to """{"success":true,"data":{"subtitle":"Soon","askPhoneNumber":true,
            "tags":[{"text":"RPG"}],"preRegisterUrl":"https://pre/1"}}"""
        val viewModel = GlobalContext.get().get<BtxViewModel>()
        viewModel.load()
        idleUntil { viewModel.listingState.value != null }

        // A successful info answer comes wrapped in ScreenState.Result, and askPhoneNumber true
        // turns into ListingState.AddPhoneNumber.
        val screen = (viewModel.screenState.value as ScreenState.Result).btxScreen
        assertEquals(listOf("Soon", "RPG"), listOf(screen.subtitle, screen.tags!!.single().text))
        assertEquals(ListingState.AddPhoneNumber, viewModel.listingState.value)
        assertEquals("GET $info ", server.requests.single())
    }

    @Test
    fun preRegistrationIsMadeOrUpdatedWithThePhoneAndFailuresChangeNothingButEndTheLoading() = runBlocking {
        val viewModel = GlobalContext.get().get<BtxViewModel>()
        server.answers[preRegister] = 200 to """{"success":true,"data":{"preRegisterUrl":"https://pre/2","isPreRegistered":true}}"""
        // An empty phone sends a POST with no query. A non-empty one sends a PUT with the phone
        // URL-encoded, + becoming %2B, and that request is checked with no wait.
        viewModel.preRegister("")
        idleUntil { viewModel.configState.value != null }
        assertEquals(FeedState.BtxConfig(PreRegisterResponse("https://pre/2", true)), viewModel.configState.value)
        assertEquals("POST $preRegister ", server.requests.single())

        viewModel.preRegister("+919876543210")
        assertEquals("PUT $preRegister?phone=%2B919876543210 ", server.requests.last())

        server.answers[preRegister] = 500 to "{}"
        server.answers[info] = 200 to """{"success":false,"data":{"askPhoneNumber":true}}"""
        // This is another instance from Koin; the asserts below expect its listing and config
        // values to stay unset.
        val fresh = GlobalContext.get().get<BtxViewModel>()
        fresh.preRegister(null)
        fresh.load()
        // There are four requests in all: the POST, the PUT, this null-phone call's request and
        // load's GET. The sleep and idle then let the posted results arrive.
        idleUntil { server.requests.size == 4 }
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        // A failed info request ends the loading with an error, for the page to show.
        assertEquals(ScreenState.Error, fresh.screenState.value)
        // Neither the 500 from pre-registration nor the success:false info answer sets the listing
        // or config value.
        assertNull(fresh.listingState.value)
        assertNull(fresh.configState.value)
    }
}
