/*
 * Sends each app event to several destinations at once. AnalyticsInterceptor sees it first, then
 * Firebase Analytics and CleverTap get it on the calling thread. Meanwhile a background IO
 * coroutine matches the event against the remotely configured local events and forwards any hits
 * to the database repository. The local-event map and the repository are each resolved on first
 * use and reused after that. Every CleverTap call is skipped while cleverTapInstance is null, so
 * it must be assigned before events arrive for them to reach CleverTap.
 */
package analytics

import android.app.Application
import android.util.Log

import androidx.core.os.bundleOf

import org.koin.java.KoinJavaComponent
import app.media4.UiUtils
import app.prefs.PrefStore
import app.prefs.UserPrefs

import com.clevertap.android.sdk.CleverTapAPI as a_2
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.cyderen.base.data.models.EventConfig
import com.cyderen.base.data.models.LocalEvent

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import repository.DatabaseRepository

import tv.heyo.app.analytics.AnalyticsInterceptor


object AnalyticsManager {
    lateinit var application: Application
    private val firebaseAnalytics: FirebaseAnalytics = Firebase.analytics
    var cleverTapInstance: a_2? = null
    /**
     * Resolved from Koin only when the first matching local event is sent, not when the object is
     * created.
     */
    private val lazyExtras = lazy { KoinJavaComponent.get<DatabaseRepository>(DatabaseRepository::class.java) }
    /**
     * Built once by TaskSupplier(0) from the "local_events" remote config string and cached for
     * the life of the process. If parsing fails it becomes an empty map, and then no local events
     * are ever sent.
     */
    private val localEventsConfig = lazy(TaskSupplier(0))

    fun syncUserProfile() {
        // A missing value counts the same as false, so the profile is pushed on the first call
        // after install and skipped once the flag is stored.
        val loggedIn = PrefStore.getValue(false, "ct_user_login")
        if (loggedIn == null || loggedIn == false) {
            val clevertapMap = HashMap<String, Any?>()
            clevertapMap["Name"] = UserPrefs.getUserName()
            clevertapMap["Phone"] = PrefStore.getValue("", "phone_numner") ?: ""
            clevertapMap["Identity"] = UserPrefs.getUserId()
            clevertapMap["Email"] = UserPrefs.getUserEmail() ?: ""
            clevertapMap["BTX User"] = false
            cleverTapInstance?.onUserLogin(clevertapMap)
            PrefStore.putValue(true, "ct_user_login")
        }
        // Runs on every call, including when the login block above was skipped.
        cleverTapInstance?.let { cleverTap ->
            // turns on device network info reporting and stores the setting
            cleverTap.enableDeviceNetworkInfoReporting(true)
        }
    }

    fun logFirebaseEvent(eventName: String, data: Map<String, Any?>) {
        // bundleOf only accepts values it can put in a Bundle. An unsupported value type in data
        // throws instead of being logged.
        firebaseAnalytics.logEvent(eventName, bundleOf(*data.toList().toTypedArray()))
    }

    /**
     * Works like logEvent, except the category (by default "general") is also passed to
     * AnalyticsInterceptor.
     */
    fun logEventWithCategory(
        name: String,
        category: String? = "general",
        data: Map<String, Any?>? = null
    ) {
        AnalyticsInterceptor.analyze(name, data ?: emptyMap(), category)
        // Matching runs in the background and is not awaited, so the Firebase and CleverTap calls
        // below go out without waiting for it.
        GlobalScope.launch(Dispatchers.IO + UiUtils.exceptionHandler) {
            val local = (localEventsConfig.value as HashMap<String, EventConfig>).values.filter { eventConfig -> eventConfig.event == name}
            local.forEach { eventConfig ->
                val eventId = eventConfig.eventId
                var send = true
                // The event is sent only when every key in params has an equal value in data.
                // Example: params {"tab":"home"} matches data {"tab":"home","x":1} but not
                // {"tab":"feed"}. Null params always match.
                eventConfig.params?.let {params ->
                    params.keys.forEach { key ->
                        if (params[key] != data?.get(key)) {
                            send = false
                        }
                    }

                }
                if (send) {
                    Log.d("LocalAction", "sending local event for event id: $eventId")
                    lazyExtras.value.sendLocalEvent(LocalEvent(eventId))
                }
            }
        }
        logFirebaseEvent(name, data = data ?: emptyMap())
        // CleverTap receives the original data, which may be null, not the empty-map substitute.
        cleverTapInstance?.pushEvent(name, data)
    }

    fun logEvent(name: String, data: Map<String, Any?>? = null) {
        AnalyticsInterceptor.analyze(name, data ?: emptyMap())
        GlobalScope.launch(Dispatchers.IO + UiUtils.exceptionHandler) {
            val local = (localEventsConfig.value as HashMap<String, EventConfig>).values.filter { eventConfig -> eventConfig.event == name }
            local.forEach { eventConfig ->
                val eventId = eventConfig.eventId
                var send = true
                // Same matching rule as in logEventWithCategory: every configured param must equal
                // the value in data.
                eventConfig.params?.let {params ->
                    params.keys.forEach { key ->
                        if (params[key] != data?.get(key)) {
                            send = false
                        }
                    }

                }
                if (send) {
                    Log.d("LocalAction", "sending local event for event id: $eventId")
                    lazyExtras.value.sendLocalEvent(LocalEvent(eventId))
                }
            }
        }
        logFirebaseEvent(name, data = data ?: emptyMap())
        cleverTapInstance?.pushEvent(name, data)
    }

    fun identifyUser() {
        // Skips users who are not logged in or have an empty id, so Firebase never gets a blank
        // user id.
        if (UserPrefs.isLogin()) {
            if (UserPrefs.getUserId().isNotEmpty()) {
                firebaseAnalytics.setUserId(UserPrefs.getUserId())
                syncUserProfile()
                // Only records the flag. Nothing else depends on it here.
                val shouldIdentify = PrefStore.getValue(false, "mavis_identify")
                if (shouldIdentify == null || shouldIdentify == false) {
                    PrefStore.putValue(true, "mavis_identify")
                }

            }
        }
    }

    /**
     * "home" becomes "home_screen_visited", sent through logEvent with no category.
     */
    fun trackScreen(name: String) {
        logEvent("${name}_screen_visited", null)
    }

    fun trackScreenVisited(screenName: String) {
        // Produces the same event name as trackScreen but passes the "general" category to the
        // interceptor.
        logEventWithCategory("${screenName}_screen_visited")
    }
}
