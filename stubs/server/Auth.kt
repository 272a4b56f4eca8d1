// Part of the app's backend stand-in (stubs/server; see Server.kt): sign-in (api2/AuthApi.kt, the desktop
// login of api2/UserApi.kt). Sign-in itself is a stand-in: the Firebase Auth stand-in's ID token ("local-<uid>",
// stubs/com/google/firebase/auth) names its user; this server hands out its own token for it, which the app then
// sends on every call ("Authorization: Token ...", api.AuthInterceptor) and which names the user (Call.userId).
package server

import com.cyderen.base.data.models.ExchangeTokenRequest
import com.cyderen.base.data.models.ExchangeTokenResponse
import com.cyderen.base.data.models.RegisterDeviceRequest
import com.cyderen.base.data.models.RegisterDeviceResponse
import com.cyderen.base.data.models.DesktopLoginBody
import java.util.UUID

/** A registered device (v1/register-device/). */
class DeviceRecord(var deviceId: String = "", var fcmToken: String = "", var model: String = "", var packageId: String = "")

/** A desktop's login room that a signed-in phone confirmed (v1/auth/desktop-login). */
class DesktopLoginRecord(var roomId: String = "", var userId: String = "", var at: String = "")

fun registerAuth(router: Router, store: Store) {
    val users = store.table<UserRecord>("users")
    // A seeded user signs in with their phone number: the Firebase Auth stand-in derives the uid from it this way.
    users.filter { it.fbUid.isEmpty() && it.phone.isNotEmpty() }
        .forEach { it.fbUid = UUID.nameUUIDFromBytes(it.phone.toByteArray()).toString().replace("-", "").take(28) }

    /** The uid and the email (if the account has one) that a Firebase ID token of the stand-in, "local-<uid>[:<email>]", names. */
    fun firebaseUser(token: String) = token.removePrefix("local-").split(':', limit = 2).let { it[0] to it.getOrNull(1) }

    /**
     * The user the Firebase ID token names, and a new token for them. A user made on first sign-in has no user name
     * yet: the app then opens its set-up screen, where they pick one (check-username, then the profile update).
     */
    fun signIn(call: Call, request: ExchangeTokenRequest?, provider: String): ExchangeTokenResponse {
        // The Firebase stand-in's ID token names its user; another provider's code (Google's, Discord's) names one
        // the way the stand-in derives uids from a credential.
        val credential = (request?.firebaseToken ?: request?.code)?.takeIf { it.isNotBlank() }
            ?: throw Refused(400, "Invalid or expired $provider token.")
        val (uid, email) = if (credential.startsWith("local-")) firebaseUser(credential)
        else UUID.nameUUIDFromBytes(credential.toByteArray()).toString().replace("-", "").take(28) to null
        val user = users.firstOrNull { it.fbUid == uid } ?: UserRecord(
            id = (users.size + 1).toString(), fbUid = uid, email = email.orEmpty(), createdAt = store.now(),
        ).also { users += it }
        request?.fcmToken?.takeIf { it.isNotEmpty() }?.let { user.fcmToken = it }
        val token = UUID.randomUUID().toString().replace("-", "")
        store.sessions[token] = user.id
        return ExchangeTokenResponse(token, user.toUser(call, store))
    }

    router.post("v1/auth/exchange-token/") { call -> ok(signIn(call, call.body(ExchangeTokenRequest::class.java), "exchange")) }
    // Google's code for a signed-in caller connects to their account; else it is exchanged for a Google access token
    // alone, which the app keeps: the Firebase sign-in that follows names the user, so no user is made here (a code is
    // new on every sign-in of the same account).
    router.post("v1/auth/exchange-token-google/") { call ->
        val me = call.userId?.let { id -> users.firstOrNull { it.id == id } }
        call.body(ExchangeTokenRequest::class.java)?.code?.takeIf { it.isNotBlank() } ?: throw Refused(400, "Invalid or expired Google token.")
        if (me == null) ok(mapOf("accessToken" to UUID.randomUUID().toString().replace("-", "")))
        else ok(ExchangeTokenResponse(call.token!!, me.toUser(call, store)))
    }
    router.post("v1/auth/mobile-login/") { call -> ok(signIn(call, call.body(ExchangeTokenRequest::class.java), "mobile")) }
    // Email connect signs in the same way; a signed-in caller gets the email of the Google account that the Firebase
    // token names, and is the account answered.
    router.post("v1/auth/email/connect/") { call ->
        val request = call.body(ExchangeTokenRequest::class.java)
        val me = call.userId?.let { id -> users.firstOrNull { it.id == id } }
        if (me == null) ok(signIn(call, request, "email"))
        else {
            me.email = request?.firebaseToken?.takeIf { it.startsWith("local-") }?.let { firebaseUser(it).second }
                ?: throw Refused(400, "The Google account has no email.")
            ok(ExchangeTokenResponse(call.token!!, me.toUser(call, store)))
        }
    }

    // A device gets a token of its own before anyone signs in: it names no user.
    router.post("v1/register-device/") { call ->
        val request = call.body(RegisterDeviceRequest::class.java) ?: throw Refused(400, "No device.")
        val devices = store.table<DeviceRecord>("devices")
        devices.removeAll { it.deviceId == request.deviceId }
        devices += DeviceRecord(request.deviceId, request.fcmToken, request.deviceInfo.model, request.deviceInfo.packageId)
        val token = UUID.randomUUID().toString().replace("-", "")
        store.sessions[token] = call.userId ?: ""
        val guest = UserRecord(id = "device-" + request.deviceId, username = "guest", createdAt = store.now())
        ok(RegisterDeviceResponse(token, guest.toUser(call, store)))
    }

    router.post("v1/auth/desktop-login") { call ->
        val body = call.body(DesktopLoginBody::class.java) ?: throw Refused(400, "No room.")
        store.table<DesktopLoginRecord>("desktopLogins") += DesktopLoginRecord(body.roomId, call.user(), store.now())
        ok(null)
    }
}
