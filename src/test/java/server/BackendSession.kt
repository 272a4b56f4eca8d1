package server

import android.provider.Settings
import app.auth.repository.AuthGateway
import app.prefs.PrefStore
import com.cyderen.base.data.source.local.AppDatabase
import com.google.firebase.FirebaseException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthOptions
import com.google.firebase.auth.PhoneAuthProvider
import feed.idleUntil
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

/** Test helper: as OtpFragment does it, a code is sent to [phone]; the credential that the typed code makes. */
fun phoneCredential(phone: String): PhoneAuthCredential {
    var verificationId: String? = null
    PhoneAuthProvider.verifyPhoneNumber(PhoneAuthOptions.newBuilder(FirebaseAuth.getInstance()).setPhoneNumber(phone)
        .setCallbacks(object : PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
            override fun onCodeSent(id: String, token: PhoneAuthProvider.ForceResendingToken) { verificationId = id }
            override fun onVerificationCompleted(credential: PhoneAuthCredential) {}
            override fun onVerificationFailed(e: FirebaseException) {}
        }).build())
    idleUntil { verificationId != null }
    return PhoneAuthProvider.getCredential(verificationId!!, "123456")
}
