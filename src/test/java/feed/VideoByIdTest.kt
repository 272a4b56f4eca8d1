/*
 * Drives GetVideoByIdUseCaseImpl over VideoRepositoryImpl, using a Retrofit VideoApi aimed at
 * LocalApiServer, and checks both the mapped video and how many GETs reach the server. A response
 * with success false, or one with no video, maps to Result.Error("Video Not Found"). An id held in
 * StringSets.stringSetA gets the same error without any request. tearDown clears that set, stops
 * the server and stops Koin, so the blocked id doesn't carry into later tests.
 */
package feed

import api2.VideoApi
import app.api.Result
import app.media4.StringSets
import com.google.gson.Gson
import data.repository.GetVideoByIdUseCaseImpl
import dispatchers.CoroutineDispatcherProvider
import kotlinx.coroutines.runBlocking
import network.RetrofitClient
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import video.repository.VideoRepositoryImpl

/** A video opened on its own (a shared link or a notification): fetched by id for SingleVideoViewModel. */
@RunWith(RobolectricTestRunner::class)
class VideoByIdTest {

    private val server = LocalApiServer()
    private val getVideoById = GetVideoByIdUseCaseImpl(
        VideoRepositoryImpl(
            RetrofitClient(OkHttpClient(), Gson()).retrofit.value.create(VideoApi::class.java),
            CoroutineDispatcherProvider()
        )
    )

    @After
    fun tearDown() {
        server.close()
        StringSets.stringSetA.clear()
        org.koin.core.context.stopKoin()
    }

    /**
     * The duration here is an empty string, unlike the feed test's "12", so the mapping must
     * accept a missing duration.
     */
    private val video = """{"id":"v9","video":"https://cdn/v9.mp4","videoFallback":"","hlsVideoUri":"","picture":"",
        "caption":"gg","category":"g","createdAt":"","trId":"","trPicture":"","trTitle":"","user":"u9",
        "isPublic":"true","selfFavorite":"","duration":"","comments":3}"""

    @Test
    fun videoIsFetchedById() = runBlocking {
        server.answers["/api/v1/video/v9"] =
            200 to """{"success":true,"data":{"video":$video,"profiles":{"u9":{"username":"neo"}},
               "comments":{},"likes":{},"followings":{},"views":{},"view":{}}}"""

        // The cast fails the test with a ClassCastException if an error comes back instead.
        val fetched = (getVideoById.invoke("v9") as Result.Success).data

        assertEquals("v9", fetched.id)
        assertEquals("neo", fetched.userName)
        assertEquals("https://cdn/v9.mp4", fetched.url)
        // Filtering before single lets other requests reach the server without failing the check.
        assertEquals("GET /api/v1/video/v9 ", server.requests.single { it.startsWith("GET /api/v1/video/") })
    }

    @Test
    fun refusedEmptyOrHiddenVideosAreNotFound() = runBlocking {
        server.answers["/api/v1/video/v9"] = 200 to """{"success":false,"data":{"video":$video}}"""
        assertEquals(Result.Error<Any>("Video Not Found"), getVideoById.invoke("v9"))
        server.answers["/api/v1/video/v9"] = 200 to """{"success":true,"data":{}}"""
        assertEquals(Result.Error<Any>("Video Not Found"), getVideoById.invoke("v9"))
        // Each refused response still costs one request, so the count is 2.
        assertEquals(2, server.requests.count { it.startsWith("GET /api/v1/video/v9") })

        // A video the user reported is never fetched again.
        StringSets.stringSetA.add("v9")
        assertEquals(Result.Error<Any>("Video Not Found"), getVideoById.invoke("v9"))
        // The count stays at 2: a blocked id returns its error before any network call.
        assertEquals(2, server.requests.count { it.startsWith("GET /api/v1/video/v9") })
    }
}
