package tv.heyo.app

import analytics.AnalyticsManager
import analytics.Event
import analytics.EventHandler
import android.app.Activity
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import app.callbacks3.InstallReferrerListener
import app.callbacks3.UiCallback
import app.network.NetworkListener
import app.prefs.PrefStore
import app.upload.GlobalUploadObserver
import com.android.installreferrer.api.InstallReferrerClient
import com.google.firebase.FirebaseApp
import glip.gg.BuildConfig
import net.gotev.uploadservice.UploadServiceConfig
import net.gotev.uploadservice.observer.request.GlobalRequestObserver
import org.koin.core.context.startKoin
import org.koin.java.KoinJavaComponent.inject
import tv.heyo.app.logging.DevLogger
import java.lang.ref.WeakReference

/**
 * The application: holds the process-wide instance, starts Koin with the app's modules
 * ([UiCallback] kind 0), tracks the foreground activity ([ActivityTracker]) and whether the app is
 * visible, and reports the install referrer once.
 */
open class HeyoApplication : Application(), DefaultLifecycleObserver {

    lateinit var referrerClient: InstallReferrerClient

    val analyticsTrackerLazy: Lazy<EventHandler<Event>> = inject(EventHandler::class.java)

    override fun onCreate() {
        super<Application>.onCreate()
        // FirebaseInitProvider does this before onCreate on a device; a host that starts its
        // providers later (Robolectric) needs it here. A second call returns the same app.
        FirebaseApp.initializeApp(this)
        app = this
        AnalyticsManager.application = this
        DevLogger.application = this
        // A developer user's log events are posted to this channel (DevLogger); it opens the logs screen.
        if (DevLogger.enabled && Build.VERSION.SDK_INT >= 26) getSystemService(NotificationManager::class.java)
            .createNotificationChannel(NotificationChannel("ggtv-dev-logs", "ggTV logs", NotificationManager.IMPORTANCE_LOW))
        startKoin(UiCallback(this, 0))
        registerActivityLifecycleCallbacks(ActivityTracker())
        // RevenueCat, with a placeholder key that names no project (the paywall stand-in answers unpaid).
        com.revenuecat.purchases.Purchases.configure(com.revenuecat.purchases.PurchasesConfiguration.Builder(this, getString(glip.gg.R.string.REVENUECAT_API_KEY)).build())
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        // Uploads (PublishViewModel, the chat's media) go through the upload service; GlobalUploadObserver
        // follows every one of them.
        UploadServiceConfig.initialize(this, "UploadChannel", BuildConfig.DEBUG)
        GlobalRequestObserver(this, GlobalUploadObserver())

        referrerClient = InstallReferrerClient.newBuilder(this).build()
        // The referrer is reported once; InstallReferrerListener sets the flag after the event.
        if (PrefStore.getValue(false, "install_referrer_tracked") != true) {
            referrerClient.startConnection(InstallReferrerListener(this))
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        isVisible = true
    }

    override fun onStop(owner: LifecycleOwner) {
        isVisible = false
    }

    companion object {
        private lateinit var app: HeyoApplication

        val instance: HeyoApplication
            @JvmName("instanceValue") get() = app

        val instance2: Context
            @JvmName("instance2Value") get() = app

        @JvmStatic
        fun getInstance(): HeyoApplication = app

        @JvmStatic
        fun getInstance2(): Context = app

        @JvmStatic
        fun getAppContext(): Context = app.applicationContext

        @JvmStatic
        fun appContext(): Context = app.applicationContext

        /** True while any activity of the app is started (the process lifecycle's ON_START). */
        @JvmStatic
        var isVisible: Boolean = false

        /**
         * Gates the deep links and the earn, prize and games screens. The first commit holds no
         * check that sets it, so it stays false: no start or setting here passes it.
         */
        @JvmStatic
        var appValid: Boolean = false

        /** The started activity, kept by [ActivityTracker]. */
        @JvmStatic
        var currentActivity: WeakReference<Activity> = WeakReference(null)

        /** The started activity when it listens for connection changes, kept by [ActivityTracker]. */
        @JvmStatic
        var currentSessionRef: WeakReference<NetworkListener?> = WeakReference(null)
    }
}
