/*
 * Exercises AvatarViewModel's paging, generation and status check, then AvatarRepository's failure
 * returns, all against a LocalApiServer. The first test keeps one view model, so its second page
 * carries the first page's lastId. The second test calls the suspend repository methods directly
 * inside runBlocking and needs no looper pumping.
 */
package app.profile.avatar

import android.os.Looper
import app.prefs.PrefStore
import app.prefs.UserPrefs
import avatar.repository.AvatarRepository
import feed.LocalApiServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** AI avatars: the Koin-built AvatarViewModel and AvatarRepository, with the avatar server served locally. */
@RunWith(RobolectricTestRunner::class)
class AvatarViewModelTest {

    private val server = LocalApiServer()

    @After
    fun tearDown() {
        server.close()
        org.koin.core.context.stopKoin()
    }

    /**
     * Polls for up to 15 s, idling the main looper every 20 ms. No final idle follows, and a
     * timeout is left for the assertions to report.
     */
    private fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun myAvatarsPageInAndAnAvatarIsGenerated() {
        val viewModel = GlobalContext.get().get<AvatarViewModel>()
        server.answers["/blockchain/v1/avatar/list"] = 200 to """{"success":true,"data":{"lastId":"a2",
            "avatars":[{"_id":"a1","resultImages":["1.png"]},{"_id":"a2","resultImages":[]}]}}"""
        viewModel.getMyAvatars(2)
        // The lambda dereferences with !!, so it relies on the list LiveData already holding a
        // list before the first page lands.
        awaitMain { viewModel.avatarsListLiveData.value!!.size == 2 }
        server.answers["/blockchain/v1/avatar/list"] = 200 to """{"success":true,"data":{"lastId":null,
            "avatars":[{"_id":"a3","resultImages":[]}]}}"""
        viewModel.getMyAvatars(2)
        awaitMain { viewModel.avatarsListLiveData.value!!.size == 3 }

        assertEquals(listOf("a1", "a2", "a3"), viewModel.avatarsListLiveData.value!!.map { it.id })
        // The first page goes out with an empty lastId, and the second with a2 from the first
        // answer.
        assertEquals(listOf("lastId=&size=2", "lastId=a2&size=2"), server.requests.map { it.substringAfter('?').trim() })

        server.answers["/blockchain/v1/avatar/create"] = 200 to """{"success":true,"data":{"_id":"job9"}}"""
        var generated: Pair<String?, String?>? = null
        // Only image and signature reach the query, with the URL percent-encoded; the callback
        // gets the job id and a null error.
        viewModel.requestToGenerateAvatar(null, "https://cdn/me.png", null, "sig") { id, error -> generated = id to error }
        awaitMain { generated != null }
        assertEquals("job9" to null, generated)
        assertEquals("POST /blockchain/v1/avatar/create?image=https%3A%2F%2Fcdn%2Fme.png&signature=sig ", server.requests.last())

        server.answers["/blockchain/v1/avatar/status"] = 200 to """{"success":true,"data":{"_id":"job9","resultImages":["r.png"],"status":"done"}}"""
        viewModel.getAvatarStatus("job9")
        awaitMain { viewModel.avatarStatusLiveData.value != null }
        assertEquals(listOf("r.png"), viewModel.avatarStatusLiveData.value!!.resultImages)
        assertEquals("GET /blockchain/v1/avatar/status?avatarRequestId=job9 ", server.requests.last())
    }

    @Test
    fun failuresGiveNullsAndTheServersReason() = runBlocking {
        // The user id is set on a fresh store because the upload-URL path embeds it, as
        // /api/v1/user/u1/.
        PrefStore.sharedPreferences = null
        UserPrefs.userId = "u1"
        val repository = GlobalContext.get().get<AvatarRepository>()

        server.answers["/blockchain/v1/avatar/create"] = 200 to """{"success":false,"message":"Not enough coins"}"""
        // A refusal returns a null id paired with the server's message. A success with no data and
        // an HTTP 500 both give null.
        assertEquals(null to "Not enough coins", repository.generateAvatar(null, null, "a cat", null))
        server.answers["/blockchain/v1/avatar/home"] = 200 to """{"success":true}"""
        assertNull(repository.getAvatarCreateInfo())
        server.answers["/blockchain/v1/avatar/list"] = 500 to "{}"
        assertNull(repository.getMyAvatars(null, 10))
        // No extension: nothing is asked for.
        val asked = server.requests.size
        assertNull(repository.uploadAvatarPhotos("/tmp/photo"))
        assertEquals(asked, server.requests.size)
        // The upload URL is refused.
        server.answers["/api/v1/user/u1/upload-url/media/"] = 200 to """{"success":false}"""
        assertNull(repository.uploadAvatarPhotos("/tmp/photo.jpeg"))
        // The refused upload-URL call was still made: a .jpeg path is sent as type=image, with an
        // image/jpg contentType in the body.
        assertTrue(server.requests.last().startsWith("POST /api/v1/user/u1/upload-url/media/?type=image "))
        assertTrue(server.requests.last().contains(""""contentType":"image/jpg""""))
    }
}
