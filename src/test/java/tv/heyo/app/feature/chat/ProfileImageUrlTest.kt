package tv.heyo.app.feature.chat

import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Against the app's backend stand-in (stubs/server): the picture address that chat rows build for a user answers their picture. */
@RunWith(RobolectricTestRunner::class)
class ProfileImageUrlTest {

    @get:Rule
    val backend = server.Backend()

    @Test
    fun aUsersPictureAddressAnswersTheirPicture() {
        val picture = URL(getProfileImageUrl("1")).openConnection() as HttpURLConnection
        assertEquals(listOf(200, "image/png"), listOf(picture.responseCode, picture.contentType))
        assertEquals(404, (URL(getProfileImageUrl("nobody")).openConnection() as HttpURLConnection).responseCode)
    }
}
