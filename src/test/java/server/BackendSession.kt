package server

import android.provider.Settings
import app.auth.repository.AuthGateway
import app.prefs.PrefStore
import com.cyderen.base.data.source.local.AppDatabase
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment

/** Test helper: a fresh app state (no signed-in user) for a test against the backend stand-in. */
fun freshApp() {
    AppDatabase.instance = null
    PrefStore.sharedPreferences = null
    PrefStore.sharedPreferences!!.edit().clear().commit()
    Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "backend-rewards")
}

/**
 * Test helper: signs the seeded user with [phone] in through the app's AuthGateway, with the ID token the Firebase
 * Auth stand-in gives after a phone sign-in (its uid is made from the number).
 */
fun signInAs(phone: String) {
    val uid = UUID.nameUUIDFromBytes(phone.toByteArray()).toString().replace("-", "").take(28)
    val app = RuntimeEnvironment.getApplication()
    assertTrue(runBlocking { GlobalContext.get().get<AuthGateway>().authenticate(app, "local-$uid", "mobile") }.first)
}
