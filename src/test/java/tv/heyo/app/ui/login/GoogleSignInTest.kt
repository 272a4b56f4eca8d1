package tv.heyo.app.ui.login

import android.app.Activity
import android.content.Intent
import android.os.Parcel
import app.prefs.UserPrefs
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter
import feed.idleUntil
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The account [id] as Google's sign-in screen parcels it (fields as GoogleSignInAccount writes them). */
internal fun googleAccount(id: String, idToken: String, serverAuthCode: String): GoogleSignInAccount {
    val parcel = Parcel.obtain()
    val header = SafeParcelWriter.beginObjectHeader(parcel)
    SafeParcelWriter.writeInt(parcel, 1, 3)
    SafeParcelWriter.writeString(parcel, 2, id, false)
    SafeParcelWriter.writeString(parcel, 3, idToken, false)
    SafeParcelWriter.writeString(parcel, 7, serverAuthCode, false)
    SafeParcelWriter.writeString(parcel, 9, id, false)
    SafeParcelWriter.writeTypedList(parcel, 10, listOf(Scope("email")), false)
    SafeParcelWriter.finishObjectHeader(parcel, header)
    parcel.setDataPosition(0)
    return GoogleSignInAccount.CREATOR.createFromParcel(parcel).also { parcel.recycle() }
}

/**
 * Against the app's backend stand-in (stubs/server): a new user signs in with Google on the login screen and is
 * asked for a user name. Google's sign-in screen can't run here; its result comes back as play-services-auth's own
 * screen hands it: the signed-in account, parcelled, in the result's extras.
 */
@RunWith(RobolectricTestRunner::class)
class GoogleSignInTest {

    @get:Rule
    val backend = server.Backend()

    @Test
    fun aNewUserSignsInWithGoogleAndIsAskedForAUserName() {
        server.freshApp()
        val intent = Intent(RuntimeEnvironment.getApplication(), LoginActivity::class.java).putExtra("login_type", "google")
        val screen = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
        val signIn = shadowOf(screen).nextStartedActivityForResult
        shadowOf(screen).receiveResult(signIn.intent, Activity.RESULT_OK,
            Intent().putExtra("googleSignInAccount", googleAccount("google-user-7", "google-id-token-7", "google-code-7")))
        // A new user has no user name yet: the login screen asks for one.
        idleUntil { screen.supportFragmentManager.findFragmentByTag("SetUpProfileFragment") != null }
        assertTrue(UserPrefs.isLoggedIn())
        assertFalse(screen.isFinishing)
    }
}
