/*
 * Signs users in and out against an auth API and keeps the resulting session in UserPrefs.
 * authenticate first makes sure the device is registered. registerDevice fetches a messaging
 * token, sends device details and stores the returned device token in prefs.token. authenticate
 * then exchanges the credential at the endpoint for its provider, and on a complete response
 * saveSession replaces prefs.token with the access token and user fields. fcmToken is shared state
 * set only by registerDevice, so connectEmail and the "google"/"mobile" login send null when
 * registration has not run in this instance. Each public suspend method runs on the io dispatcher
 * and turns exceptions into a false result instead of throwing.
 */
package app.auth.repository

import android.content.Context
import android.os.Build
import android.provider.Settings
import analytics.AnalyticsManager
import api2.AuthApi
import dispatchers.CoroutineDispatcherProvider
import app.selvedex.ui.GcManager
import app.logging.AppLogger
import app.media3.logException
import app.notification2.SilentNotificationHandler
import app.prefs.PrefStore
import app.prefs.UserPrefs
import com.clevertap.android.sdk.pushnotification.PushConstants
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import com.cyderen.base.data.models.DeviceInfo
import com.cyderen.base.data.models.ExchangeTokenRequest
import com.cyderen.base.data.models.ExchangeTokenResponse
import com.cyderen.base.data.models.MasterResponse
import com.cyderen.base.data.models.RegisterDeviceRequest
import com.cyderen.base.data.models.RegisterDeviceResponse
import com.cyderen.base.data.models.User
import glip.gg.R
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import tv.heyo.app.HeyoApplication

class AuthenticationRepositoryImpl(
    private val firebaseAuth: FirebaseAuth,
    private val coroutineDispatcherProvider: CoroutineDispatcherProvider,
    private val authenticationService: AuthApi,
) : AuthGateway {

    private val prefs = UserPrefs
    /**
     * Holds the last messaging token fetched by registerDevice; stays null if that fetch failed or
     * never ran, and later requests carry whatever value is here.
     */
    private var fcmToken: String? = null

    override suspend fun logOut(): Boolean = withContext(coroutineDispatcherProvider.io) {
        return@withContext try {
            // Cleanup runs when either the prefs flag or a Firebase user indicates a session, so a
            // state where only one of them is set is still cleared.
            if (prefs.isLogin || firebaseAuth.currentUser != null) {
                firebaseAuth.signOut()
                prefs.token = ""
                prefs.isLogin = false
                prefs.userId = ""
                prefs.userPic = ""
                prefs.userName = ""
                prefs.userEmail = ""
                prefs.userBio = ""
                prefs.gcBalance = 0L
                // Clears the in-memory cache, which the preference resets above do not reach.
                GcManager.cachedGcInfo = null
                PrefStore.sharedPreferences?.edit()?.clear()?.apply()
                FirebaseCrashlytics.getInstance().setUserId("")
                com.google.firebase.analytics.FirebaseAnalytics.getInstance(HeyoApplication.getAppContext()).setUserId(null)
                SilentNotificationHandler.handleSilentNotification(HeyoApplication.getAppContext(), "clearData", null)
            }
            // Reports success even when nobody was signed in
            true
        } catch (e: Exception) {
            // Steps already done before the exception are not undone, so a false result can leave
            // some fields reset and others not.
            e.printStackTrace()
            false
        }
    }

    override suspend fun connectEmail(credential: String): Boolean =
        withContext(coroutineDispatcherProvider.io) {
            try {
                val request = ExchangeTokenRequest(
                    provider = "google",
                    firebaseToken = credential,
                    fcmToken = fcmToken
                )
                val response = authenticationService.connectEmail(request)
                val accessToken = response.data?.accessToken
                val user = response.data?.user
                // A session is saved only when all three checks pass; for example success true
                // with an empty token, or a null data block, returns false and leaves prefs
                // untouched.
                if (response.success == true && !accessToken.isNullOrEmpty() && user != null) {
                    saveSession(accessToken, user)
                    return@withContext true
                }
                return@withContext false
            } catch (e: Exception) {
                e.printStackTrace()
                return@withContext false
            }
        }

    /**
     * Returns (true, token) on success and (false, "") otherwise; nothing is written to prefs, and
     * the token in a success pair is not checked for null or empty.
     */
    override suspend fun getGoogleAccessToken(credential: String): Pair<Boolean, String?> =
        withContext(coroutineDispatcherProvider.io) {
            try {
                val request = ExchangeTokenRequest(
                    code = credential,
                    provider = "google"
                )
                val otpVerificationCall = authenticationService.exchangeTokenGoogle(request)

                if (otpVerificationCall.success == true) {
                    // If success is true but data is null, this throws and the catch below turns
                    // it into (false, "").
                    val token = otpVerificationCall.data!!.accessToken
                    return@withContext Pair(true, token)
                } else {
                    return@withContext Pair(false, "")
                }
            } catch (ex: Exception) {
                ex.logException()
                return@withContext Pair(false, "")
            }
        }

    /**
     * Any non-empty token counts, whether a device token or an access token; after logOut blanks
     * it, the next authenticate registers the device again.
     */
    override fun isReady(): Boolean = !prefs.token.isNullOrEmpty()

    override suspend fun registerDevice(packageName: String, androidId: String): Boolean = withContext(coroutineDispatcherProvider.io) {
        try {
            // The inner try makes the messaging token optional: on failure fcmToken keeps its
            // previous value and registration still proceeds.
            try {
                val firebaseMessaging = FirebaseMessaging.getInstance()
                val fcmTokenTask = firebaseMessaging.token
                fcmToken = fcmTokenTask.await()
                AnalyticsManager.cleverTapInstance?.pushFcmRegistrationId(fcmToken, true)
            } catch (e: Exception) {
                e.logException()
            }

            // A missing messaging token is sent as an empty string because the request field is
            // non-null.
            val nonNullableFcmToken = fcmToken ?: ""
            // androidId fills both deviceId and uniqueId; buildNumber and systemName are fixed
            // literals, not read from the platform.
            val deviceInfo = DeviceInfo(
                brand = Build.BRAND,
                buildNumber = 187,
                deviceId = androidId,
                deviceType = Build.TYPE,
                systemName = "Android 3.0.87",
                model = Build.MODEL,
                uniqueId = androidId,
                hasNotch = false,
                packageId = packageName,
                referer = "",
            )

            val request = RegisterDeviceRequest(
                deviceId = androidId,
                fcmToken = nonNullableFcmToken,
                deviceInfo = deviceInfo
            )

            val responseBody = authenticationService.registerDevice(request)

            if (responseBody.success == true) {
                // This device token stays in prefs.token until saveSession overwrites it with an
                // access token. If data is null, the token becomes empty and isReady turns false.
                prefs.token = responseBody.data?.deviceToken ?: ""
                return@withContext true
            } else {
                (Exception(responseBody.message)).logException()
                AnalyticsManager.logEvent(
                    "error_registering_device", mapOf("error" to responseBody.message)
                )
                AppLogger.LogTreeInstance.error("Error registering device. Reason: ${responseBody.message}")
                return@withContext false
            }
        } catch (e: Exception) {
            e.logException()
            AnalyticsManager.logEvent(
                "error_registering_device", mapOf("error" to e.message)
            )
            return@withContext false
        }
    }

    override suspend fun authenticate(
        context: Context,
        credential: String,
        provider: String
    ): Pair<Boolean, String> =
        withContext(coroutineDispatcherProvider.io) {
            try {
                // Check if device is ready
                if (!isReady()) {
                    // Registration is attempted only when no token exists at all, so a stored
                    // device or access token skips this network call.
                    val registrationSuccess = registerDevice(context.packageName, Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID))
                    if (!registrationSuccess) return@withContext Pair(false, context.getString(R.string.error_register_device))
                }

                // "discord" sends the credential as an authorization code; "google" and "mobile"
                // both call mobileLogin with the credential as firebaseToken and provider forced
                // to "google"; any other provider returns before any request.
                val response = when (provider) {
                    "discord" -> authenticationService.exchangeToken(ExchangeTokenRequest(code=credential, provider=provider))
                    "google", "mobile" -> authenticationService.mobileLogin(ExchangeTokenRequest(provider="google", firebaseToken=credential, fcmToken=fcmToken))
                    else -> return@withContext Pair(false, context.getString(R.string.invalid_login_provider))
                }


                // Process response
                val accessToken = response.data?.accessToken
                val user = response.data?.user

                if (response.success == true && !accessToken.isNullOrEmpty() && user != null) {
                    saveSession(accessToken, user)
                    // Unlike connectEmail, this path also tags crash reports with the signed-in
                    // user's id.
                    FirebaseCrashlytics.getInstance().setUserId(user.id)
                    return@withContext Pair(true, context.getString(R.string.success))
                }

                // The server message is used only when success is explicitly false and a message
                // exists; for example success true with a null user, or success null, falls back
                // to the generic error string.
                val errorMessage = if (response.success == false && !response.message.isNullOrEmpty()) {
                    response.message!!
                } else {
                    context.getString(R.string.error_logging_in)
                }
                (Exception(errorMessage)).logException()
                return@withContext Pair(false, errorMessage)

            } catch (e: Exception) {
                e.logException()
                return@withContext Pair(false, context.getString(R.string.error_logging_in))
            }
        }

    /**
     * Overwrites the device token with the access token, so isReady stays true while logged in;
     * nullable user fields are stored as empty strings.
     */
    private fun saveSession(token: String, user: User) {
        prefs.token = token
        prefs.isLogin = true
        prefs.userId = user.id
        // Prefers pictureUri unless it is null or empty, then googlePicture, then "": pictureUri
        // "" with googlePicture null stores "".
        prefs.userPic = user.pictureUri.takeUnless { it.isNullOrEmpty() } ?: user.googlePicture.orEmpty()
        prefs.userName = user.username ?: ""
        prefs.userEmail = user.email ?: ""
        prefs.userBio = user.bio ?: ""
        prefs.phoneNumber = user.phoneNumber ?: ""
        prefs.walletAddress = user.croakWalletId ?: ""
    }
}
