// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth, not served here), not the library:
// a plain local sign-in that lets the app's login flow run. No SMS is sent and no Google account is asked:
// verifyPhoneNumber reports a code as sent, and signing in with a credential makes a local user whose
// uid is derived from the phone number or the Google account; its ID token is a local string (naming the
// account's email, if any), which the app's own server (pointed at this machine by a setting) must accept or refuse.
package com.google.firebase.auth

import android.app.Activity
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseException
import java.util.UUID
import java.util.concurrent.TimeUnit

class FirebaseAuth private constructor() {
    @Volatile
    var currentUser: FirebaseUser? = null
        private set

    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> {
        // A phone user is their number in its full form, as Firebase keeps it ("+1555 010 0001" is "+15550100001"); a
        // Google user is the account that the ID token names (a JWT's "sub" claim), else the token itself.
        val phone = (credential as? PhoneAuthCredential)?.phoneNumber?.filterNot { it.isWhitespace() }
        val key = when (credential) {
            is PhoneAuthCredential -> phone ?: credential.verificationId
            is GoogleAuthCredential -> credential.claim("sub") ?: credential.idToken ?: credential.accessToken
            else -> null
        } ?: return Tasks.forException(FirebaseAuthInvalidCredentialsException("ERROR_INVALID_CREDENTIAL", "The credential is empty."))
        val user = FirebaseUser(UUID.nameUUIDFromBytes(key.toByteArray()).toString().replace("-", "").take(28),
            phone, (credential as? GoogleAuthCredential)?.claim("email"))
        currentUser = user
        return Tasks.forResult(object : AuthResult { override val user = user })
    }

    fun signOut() {
        currentUser = null
    }

    companion object {
        private val shared by lazy { FirebaseAuth() }

        @JvmStatic
        fun getInstance(): FirebaseAuth = shared
    }
}

class FirebaseUser internal constructor(val uid: String, val phoneNumber: String?, val email: String? = null) {
    /** "local-<uid>", with ":<email>" for an account that has one (as a Firebase ID token carries the email claim). */
    fun getIdToken(forceRefresh: Boolean): Task<GetTokenResult> = Tasks.forResult(GetTokenResult("local-$uid" + email?.let { ":$it" }.orEmpty()))
}

class GetTokenResult internal constructor(val token: String?)

interface AuthResult {
    val user: FirebaseUser?
}

abstract class AuthCredential internal constructor() {
    abstract val provider: String
}

class GoogleAuthCredential(val idToken: String?, val accessToken: String?) : AuthCredential() {
    override val provider = "google.com"

    /** The claim [name] of the ID token when it is a JWT (header.payload.signature, the payload base64url JSON). */
    internal fun claim(name: String): String? = runCatching {
        val payload = String(android.util.Base64.decode(idToken!!.split('.')[1], android.util.Base64.URL_SAFE))
        org.json.JSONObject(payload).optString(name).ifEmpty { null }
    }.getOrNull()
}

class PhoneAuthCredential internal constructor(
    internal val verificationId: String?,
    val smsCode: String?,
    internal val phoneNumber: String?,
) : AuthCredential() {
    override val provider = "phone"
}

open class FirebaseAuthException(val errorCode: String, message: String) : FirebaseException(message)

class FirebaseAuthInvalidCredentialsException(errorCode: String, message: String) : FirebaseAuthException(errorCode, message)

class PhoneAuthOptions private constructor(internal val builder: Builder) {
    class Builder internal constructor(internal val auth: FirebaseAuth) {
        internal var phoneNumber: String? = null
        internal var callbacks: PhoneAuthProvider.OnVerificationStateChangedCallbacks? = null
        internal var activity: Activity? = null

        fun setPhoneNumber(phoneNumber: String) = apply { this.phoneNumber = phoneNumber }
        fun setTimeout(timeout: Long, unit: TimeUnit) = this
        fun setActivity(activity: Activity) = apply { this.activity = activity }
        fun setCallbacks(callbacks: PhoneAuthProvider.OnVerificationStateChangedCallbacks) = apply { this.callbacks = callbacks }
        fun setForceResendingToken(token: PhoneAuthProvider.ForceResendingToken) = this
        fun build() = PhoneAuthOptions(this)
    }

    companion object {
        @JvmStatic
        fun newBuilder(auth: FirebaseAuth) = Builder(auth)
    }
}

object PhoneAuthProvider {
    private val numbers = java.util.concurrent.ConcurrentHashMap<String, String>()

    class ForceResendingToken internal constructor()

    abstract class OnVerificationStateChangedCallbacks {
        open fun onCodeSent(verificationId: String, token: ForceResendingToken) {}
        abstract fun onVerificationCompleted(credential: PhoneAuthCredential)
        abstract fun onVerificationFailed(e: FirebaseException)
    }

    /** Reports the code as sent, on the main thread; no SMS leaves this machine. */
    @JvmStatic
    fun verifyPhoneNumber(options: PhoneAuthOptions) {
        val b = options.builder
        val callbacks = b.callbacks ?: return
        val number = b.phoneNumber
        android.os.Handler(android.os.Looper.getMainLooper()).post {
            if (number.isNullOrBlank()) {
                callbacks.onVerificationFailed(FirebaseAuthInvalidCredentialsException("ERROR_INVALID_PHONE_NUMBER", "No phone number."))
            } else {
                val id = UUID.randomUUID().toString()
                numbers[id] = number
                callbacks.onCodeSent(id, ForceResendingToken())
            }
        }
    }

    @JvmStatic
    fun getCredential(verificationId: String, smsCode: String) = PhoneAuthCredential(verificationId, smsCode, numbers[verificationId])
}
