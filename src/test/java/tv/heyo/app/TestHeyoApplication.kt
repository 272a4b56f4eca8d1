package tv.heyo.app

import android.app.Service
import android.content.ComponentName
import android.content.Intent
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The application Robolectric runs in the tests (it takes Test<Application> by name): on a device the
 * system binds Firebase Sessions' service (named in the manifest); Robolectric binds services to no binder
 * unless it is handed one, so the service's own binder is handed to it here. A device grants the manifest's
 * INTERNET permission at install, which RevenueCat's set-up checks; Robolectric grants it when asked.
 */
class TestHeyoApplication : HeyoApplication() {
    override fun onCreate() {
        @Suppress("UNCHECKED_CAST") // Kotlin-internal in the library
        val sessions = Class.forName("com.google.firebase.sessions.SessionLifecycleService") as Class<Service>
        val intent = Intent(this, sessions)
        val binder = Robolectric.buildService(sessions, intent).create().get().onBind(intent)
        shadowOf(this).setComponentNameAndServiceForBindService(ComponentName(this, sessions), binder)
        // A device's runtime always has a default handler; with none, Crashlytics' handler ends the JVM
        // (System.exit) on any exception a background thread leaves uncaught, and with it the whole run.
        Thread.setDefaultUncaughtExceptionHandler { thread, e -> System.err.println("Uncaught in $thread"); e.printStackTrace() }
        shadowOf(this).grantPermissions(android.Manifest.permission.INTERNET)
        super.onCreate()
    }
}
