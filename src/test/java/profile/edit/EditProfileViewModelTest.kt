package profile.edit

import android.graphics.Bitmap
import app.prefs.PrefStore
import feed.LocalApiServer
import feed.idleUntil
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A new profile picture through the Koin-built view model the edit screen uses: its upload URL asked for, the file PUT there; a user name check apart from the save. */
@RunWith(RobolectricTestRunner::class)
class EditProfileViewModelTest {

    private val server = LocalApiServer()

    @After
    fun tearDown() {
        server.close()
        org.koin.core.context.stopKoin()
    }

    @Test
    fun aNewPictureIsUploadedAndAFailedUploadIsReportedSo() {
        PrefStore.sharedPreferences = null
        // Signed URLs carry a query; the picture's address is the URL without it.
        server.answers["/api/v1/user/u1/upload-url/profile/"] = 200 to
            """{"success":true,"data":{"uploadUrl":"http://localhost:8080/s3/me.png?sig=3","fileName":"me.png","keyName":"k"}}"""
        server.answers["/s3/me.png"] = 200 to ""
        val picture = File(RuntimeEnvironment.getApplication().cacheDir, "me.png")
        picture.outputStream().use { Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val viewModel = GlobalContext.get().get<EditProfileViewModel> { parametersOf("u1") }
        var result: Pair<Boolean, String?>? = null
        viewModel.uploadResult.observeForever { result = it }

        viewModel.uploadImage(picture)
        idleUntil { result != null }
        assertEquals(true to "http://localhost:8080/s3/me.png", result)
        assertTrue(server.requests.any { it.startsWith("PUT /s3/me.png?sig=3") })

        // The storage refuses the file: no address is reported as uploaded.
        server.answers.remove("/s3/me.png")
        result = null
        viewModel.uploadImage(picture)
        idleUntil { result != null }
        assertEquals(false to null, result)

        // The upload URL is refused though it names one: nothing is stored, so no address either.
        server.answers["/s3/me.png"] = 200 to ""
        server.answers["/api/v1/user/u1/upload-url/profile/"] = 200 to
            """{"success":false,"data":{"uploadUrl":"http://localhost:8080/s3/me.png?sig=4","fileName":"me.png","keyName":"k"}}"""
        result = null
        viewModel.uploadImage(picture)
        idleUntil { result != null }
        assertEquals(false to null, result)
    }

    @Test
    fun aUserNameCheckIsNoSave() {
        PrefStore.sharedPreferences = null
        server.answers["/api/v1/user/check-username/"] = 200 to """{"success":true,"data":{"username":"free","available":true}}"""
        val viewModel = GlobalContext.get().get<EditProfileViewModel> { parametersOf("u1") }

        viewModel.checkUserName("free")
        idleUntil { viewModel.userNameAvailable.value != null || viewModel.saved.value != null }
        // An accepted name is no saved profile: the screen would store the fields and leave.
        assertNull(viewModel.saved.value)
        assertEquals(true, viewModel.userNameAvailable.value)
    }
}
