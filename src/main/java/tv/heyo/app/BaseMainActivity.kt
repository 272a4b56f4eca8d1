package tv.heyo.app

import android.os.Bundle
import android.util.Log
import analytics.AnalyticsManager
import analytics.Event
import analytics.EventHandler
import androidx.lifecycle.viewModelScope
import app.callbacks3.InAppClickHandler
import coroutines.CoroutineContexts
import glip.gg.R
import main.viewmodel.CleanupTempFilesJob
import main.viewmodel.MainViewModel
import org.json.JSONException
import org.json.JSONObject
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import app.prefs.PrefStore
import java.io.IOException
import java.util.concurrent.TimeUnit

open class BaseMainActivity : BaseActivity() {

    /**
     * Unsynchronized, so read viewModel only from the main thread.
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

    /**
     * Resolved on first use, which here is only when a notification open is tracked.
     */
    private val analyticsLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<EventHandler>(EventHandler::class, null, null)
    }
    private val analytics get() = analyticsLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        with(viewModel) {
            val currentTimeMs = System.currentTimeMillis()
            val cleanupTimeMs = PrefStore.getValue(0L, "files_cleanup_time")
            // Runs cleanup at most once per hour; a missing time counts as 0, so the first launch
            // always cleans. For example, 3,600,000 ms since the last run skips it, and 3,600,001
            // ms runs it.
            if (currentTimeMs.minus(cleanupTimeMs ?: 0L) >
                TimeUnit.HOURS.toMillis(1)
            ) {
                // Stored before the job starts, so a failed cleanup still waits a full hour.
                PrefStore.putValue(
                    System.currentTimeMillis(),
                    "files_cleanup_time"
                )
                h30.h_2.b(
                    viewModelScope,
                    h30.x0_2.b.P(CoroutineContexts.handler),
                    null,
                    CleanupTempFilesJob(this@BaseMainActivity, null),
                    2
                )
            }
        }

        viewModel.updateFcmToken()

        // Track push notification open events
        this.intent?.run {
            // Only intents carrying notification_id count as opens. Every non-null extra,
            // including notification_id, goes into the event.
            if (hasExtra("notification_id")) {
                val map = HashMap<String, Any>()
                val bundle = extras
                if (bundle != null) {
                    for (key in bundle.keySet()) {
                        // Null extras are dropped because map values are non-null Any.
                        if (bundle[key] != null) map[key] = bundle[key]!!
                    }
                }

                analytics.handle(Event.NotificationEvent("notification_opened", map))
            }
        }

        // Set up Firebase remote config
        val remoteConfig = jn.c_2.b()
        val settingsBuilder = jn.d_2.a_2()
        settingsBuilder.a = 3600L
        val settings = jn.d_2(settingsBuilder)
        val applySettings = jn.a_2(remoteConfig, settings)
        val executor = remoteConfig.c
        ji.k_2.c(applySettings, executor)

        // Read the default values from the Xml resource
        val context = remoteConfig.a
        val defaults = HashMap<String, String>()
        // A parse error ends the loop but keeps the entries read so far; missing resources leave
        // defaults empty.
        try {
            val resources = context.resources
            if (resources == null) {
                Log.e(
                    "FirebaseRemoteConfig",
                    "Could not find the resources of the current context while trying to set defaults from an XML."
                )
            } else {
                val xml = resources.getXml(R.xml.remote_config_defaults)
                var eventType = xml.eventType
                var tagName: String? = null
                var key: String? = null
                var value: String? = null
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    if (eventType == XmlPullParser.START_TAG) {
                        tagName = xml.name
                    } else if (eventType == XmlPullParser.END_TAG) {
                        if (xml.name == "entry") {
                            if (key != null && value != null) {
                                // A later entry with the same key overwrites an earlier one.
                                defaults[key] = value
                            } else {
                                Log.w(
                                    "FirebaseRemoteConfig",
                                    "An entry in the defaults XML has an invalid key and/or value tag."
                                )
                            }
                            // Reset after every entry so an entry missing a tag never reuses the
                            // previous entry's key or value.
                            key = null
                            value = null
                        }
                        // Cleared on every end tag so whitespace between tags is never taken as a
                        // key or value.
                        tagName = null
                    } else if (eventType == XmlPullParser.TEXT && tagName != null) {
                        when (tagName) {
                            "key" -> key = xml.text
                            "value" -> value = xml.text
                            else -> Log.w(
                                "FirebaseRemoteConfig",
                                "Encountered an unexpected tag while parsing the defaults XML."
                            )
                        }
                    }
                    eventType = xml.next()
                }
            }
        } catch (e: XmlPullParserException) {
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e)
        } catch (e: IOException) {
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e)
        }

        // Store the defaults
        var defaultsContainer: com.google.firebase.remoteconfig.internal.a_2? = null
        try {
            val containerBuilder = com.google.firebase.remoteconfig.internal.a_2.a_3()
            containerBuilder.a = JSONObject(defaults)
            defaultsContainer = com.google.firebase.remoteconfig.internal.a_2(
                containerBuilder.a,
                containerBuilder.b,
                containerBuilder.c,
                containerBuilder.d
            )
        } catch (e: JSONException) {
            Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e)
            ji.k_2.e(null)
        }
        // Nothing is stored when the container could not be built.
        if (defaultsContainer != null) {
            remoteConfig.f.c(defaultsContainer).u(k0.d_2(9))
        }

        // Fetch and activate the remote values
        val fetchHandler = remoteConfig.g
        val metadataClient = fetchHandler.g
        // Uses the stored interval when present, otherwise the b_2.i default.
        val minimumFetchInterval = metadataClient.a.getLong(
            "minimum_fetch_interval_in_seconds",
            com.google.firebase.remoteconfig.internal.b_2.i
        )
        fetchHandler.e.b()
            .l(fetchHandler.c, kn.e_2(fetchHandler, minimumFetchInterval))
            .u(k2.m_2(9))
            .t(executor, l0.c_2(remoteConfig, 6))

        // Register the CleverTap in-app click handler
        val cleverTap = AnalyticsManager.cleverTap
        // When cleverTap is null, no in-app click handler is registered.
        if (cleverTap != null) {
            val clickHandler = InAppClickHandler()
            cleverTap.b.g.u(clickHandler)
        }
    }

}
