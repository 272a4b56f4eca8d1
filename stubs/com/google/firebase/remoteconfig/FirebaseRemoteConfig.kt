// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, not served here), not the library:
// Remote Config is a Google server, so this plain stand-in answers from the in-app defaults (setDefaultsAsync with
// a map or a <defaultsMap> XML resource) and from the values its fetch activates. As in the library, the defaults
// and the activated values are kept apart, and activated values win. The server's values (serverValues) are none:
// only a test's own call sets them, and fetchAndActivate then activates them.
package com.google.firebase.remoteconfig

import android.content.Context
import android.content.res.XmlResourceParser
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.ConcurrentHashMap

class FirebaseRemoteConfigSettings private constructor(val minimumFetchIntervalInSeconds: Long) {
    class Builder {
        private var interval = 43200L
        fun setMinimumFetchIntervalInSeconds(duration: Long) = apply { interval = duration }
        fun build() = FirebaseRemoteConfigSettings(interval)
    }
}

class FirebaseRemoteConfig private constructor() {
    private val defaults = ConcurrentHashMap<String, String>()
    private val activated = ConcurrentHashMap<String, String>()

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> = Tasks.forResult(null)

    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void> {
        defaults.forEach { (k, v) -> this.defaults[k] = v.toString() }
        return Tasks.forResult(null)
    }

    /** Reads a <defaultsMap> of <entry><key/><value/></entry> items from an XML resource. */
    fun setDefaultsAsync(resourceId: Int): Task<Void> {
        val parser: XmlResourceParser = appContext().resources.getXml(resourceId)
        var tag: String? = null
        var key: String? = null
        var value: String? = null
        while (parser.next() != XmlResourceParser.END_DOCUMENT) {
            when (parser.eventType) {
                XmlResourceParser.START_TAG -> tag = parser.name
                XmlResourceParser.TEXT -> if (tag == "key") key = parser.text.trim() else if (tag == "value") value = parser.text
                XmlResourceParser.END_TAG -> {
                    if (parser.name == "entry" && key != null) defaults[key!!] = value ?: ""
                    if (parser.name == "entry") { key = null; value = null }
                    tag = null
                }
            }
        }
        parser.close()
        return Tasks.forResult(null)
    }

    /** The values the Remote Config server holds: no server here, so none unless a test's own call sets them. */
    val serverValues = ConcurrentHashMap<String, String>()

    /** Fetches the server's values and activates them in place of those activated before; true when that changed any. */
    fun fetchAndActivate(): Task<Boolean> {
        val fetched = HashMap(serverValues)
        val changed = fetched != HashMap(activated)
        activated.clear()
        activated.putAll(fetched)
        return Tasks.forResult(changed)
    }

    private fun value(key: String): String? = activated[key] ?: defaults[key]

    fun getString(key: String): String = value(key) ?: ""

    fun getBoolean(key: String): Boolean = value(key)?.trim()?.lowercase() in setOf("1", "true", "t", "yes", "y", "on")

    fun getLong(key: String): Long = value(key)?.trim()?.toLongOrNull() ?: 0L

    fun getDouble(key: String): Double = value(key)?.trim()?.toDoubleOrNull() ?: 0.0

    companion object {
        private val shared by lazy { FirebaseRemoteConfig() }

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = shared

        private fun appContext(): Context =
            Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context
    }
}
