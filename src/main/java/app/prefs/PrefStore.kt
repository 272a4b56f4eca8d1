package app.prefs

import android.content.Context
import android.content.SharedPreferences
import tv.heyo.app.HeyoApplication
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * The app's key-value store, kept in one SharedPreferences file. Values are read with the type of
 * the default that the caller passes.
 */
object PrefStore {

    private const val FILE_NAME = "glip_prefs"

    @JvmStatic
    var sharedPreferences: SharedPreferences? = null
        get() {
            if (field == null) {
                field = HeyoApplication.getAppContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
            }
            return field
        }

    /** Returns the value under [key], or [default] when there is none. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> getValue(default: T, key: String): T? {
        val stored = sharedPreferences?.all?.get(key) ?: return default
        return when (default) {
            is Int -> (stored as? Number)?.toInt() ?: default
            is Long -> (stored as? Number)?.toLong() ?: default
            is Float -> (stored as? Number)?.toFloat() ?: default
            is Double -> (stored as? Number)?.toDouble() ?: default
            is String -> stored.toString()
            else -> stored
        } as T?
    }

    /** Stores [value] under [key]; null removes the key. */
    @JvmStatic
    fun <T> putValue(value: T, key: String) {
        val editor = sharedPreferences?.edit() ?: return
        when (value) {
            null -> editor.remove(key)
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            is Double -> editor.putFloat(key, value.toFloat())
            is Boolean -> editor.putBoolean(key, value)
            is Set<*> -> editor.putStringSet(key, value.map { it.toString() }.toSet())
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    @JvmStatic
    fun <T> get(default: T, key: String): T? = getValue(default, key)

    @JvmStatic
    fun <T> put(value: T, key: String) = putValue(value, key)

    /** `PrefStore[key] = value`, the same as [putValue]. */
    @JvmStatic
    operator fun set(key: String, value: Any?) = putValue(value, key)

    @JvmStatic
    fun putString(value: String?, key: String) = putValue(value, key)

    @JvmStatic
    fun putBoolean(value: Boolean, key: String) = putValue(value, key)

    /** A property kept under [key] in this store. */
    fun <T> pref(key: String, default: T): ReadWriteProperty<Any?, T> = object : ReadWriteProperty<Any?, T> {
        override fun getValue(thisRef: Any?, property: KProperty<*>): T = PrefStore.getValue(default, key) ?: default
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) = putValue(value, key)
    }
}
