/*
 * Main activity base. On creation it runs temp-file cleanup at most once an hour, tracked through
 * a stored timestamp, and asks the view model to update the FCM token and load app config. When
 * the intent has a notification_id extra, it logs notification_opened with the intent's non-null
 * extras. It then configures Firebase Remote Config and registers the CleverTap in-app button
 * listener. The view model resolves lazily through Koin without locking, while analytics resolves
 * under a lock.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package tv.heyo.app

import android.os.Bundle
import analytics.AnalyticsManager
import analytics.Event
import analytics.EventHandler
import androidx.lifecycle.viewModelScope
import app.callbacks3.InAppClickHandler
import app.media4.UiUtils
import glip.gg.R
import main.viewmodel.cleanupTempFiles
import main.viewmodel.MainViewModel
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import app.prefs.PrefStore
import java.util.concurrent.TimeUnit

open class BaseMainActivity : BaseActivity() {

    /**
     * Lazy without synchronization, so first access must come from one thread. Here that happens
     * in onCreate.
     */
    private val viewModelLazy = lazy(LazyThreadSafetyMode.NONE) {
        val store = viewModelStore
        val creationExtras = defaultViewModelCreationExtras
        val koinScope = getKoinScope()
        resolveViewModel(
            MainViewModel::class,
            store,
            extras = creationExtras,
            qualifier = null,
            scope = koinScope,
            parameters = null
        )
    }
    val viewModel get() = viewModelLazy.value

    private val analyticsLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<EventHandler<Event>>(EventHandler::class, null, null)
    }
    private val analytics get() = analyticsLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        with(viewModel) {
            val currentTimeMs = System.currentTimeMillis()
            val cleanupTimeMs = PrefStore.getValue(0L, "files_cleanup_time")
            // A null timestamp counts as 0, so cleanup runs on first launch. For example, a stamp
            // from 90 minutes ago is 5,400,000 ms old, which exceeds the 3,600,000 ms hour.
            if (currentTimeMs.minus(cleanupTimeMs ?: 0L) >
                TimeUnit.HOURS.toMillis(1)
            ) {
                // The time is stored before the launch, so a cleanup that fails is not retried
                // within the hour.
                PrefStore.putValue(
                    System.currentTimeMillis(),
                    "files_cleanup_time"
                )
                // Runs on the IO dispatcher in the view model's scope, with UiUtils' exception
                // handler catching failures.
                viewModelScope.launch(Dispatchers.IO + UiUtils.exceptionHandler) {
                    cleanupTempFiles(this@BaseMainActivity)
                }
            }
        }

        viewModel.updateFcmToken()
        viewModel.loadAppConfig()

        // Track push notification open events
        this.intent?.run {
            if (hasExtra("notification_id")) {
                val map = HashMap<String, Any>()
                val bundle = extras
                if (bundle != null) {
                    for (key in bundle.keySet()) {
                        // Null values are skipped because the map holds non-null Any values.
                        if (bundle[key] != null) map[key] = bundle[key]!!
                    }
                }

                analytics.handle(Event.Notification("notification_opened", map))
            }
        }

        // Set up Firebase remote config: settings, the defaults from the Xml resource, then fetch
        // and activate the remote values
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        // Fetches are throttled to one per 3600 seconds. These async calls are started in order
        // and never awaited.
        remoteConfig.setConfigSettingsAsync(
            FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(3600L).build()
        )
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        remoteConfig.fetchAndActivate()

        // Register the CleverTap in-app click handler
        val cleverTap = AnalyticsManager.cleverTapInstance
        if (cleverTap != null) {
            val clickHandler = InAppClickHandler()
            cleverTap.setInAppNotificationButtonListener(clickHandler)
        }
    }

}
