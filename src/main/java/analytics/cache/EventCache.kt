/*
 * Looks up a cached value for a String name: when firebaseAnalytics.o(name) is false it returns
 * null, otherwise it calls h or g for the name and then reads the name from a copy of j's entries.
 */
package analytics.cache

import com.google.android.gms.internal.measurement.s0_2
import com.google.android.gms.internal.measurement.z2_2
import analytics.cache.k3_2
import q0.t_2

class EventCache(private val firebaseAnalytics: k3_2) : t_2(20) {

    override fun a(key: Any): Any? {
        // Any non-String key throws ClassCastException here.
        val name = key as String
        com.google.android.gms.common.internal.n_2.f(name)
        firebaseAnalytics.b()
        com.google.android.gms.common.internal.n_2.f(name)
        val result: s0_2?
        if (!firebaseAnalytics.o(name)) {
            result = null
        } else {
            if (firebaseAnalytics.h.containsKey(name) && firebaseAnalytics.h[name] != null) {
                firebaseAnalytics.h(name, firebaseAnalytics.h[name] as z2_2)
            } else {
                firebaseAnalytics.g(name)
            }
            val cache = firebaseAnalytics.j
            // Copy of the cache contents taken under its lock
            val snapshot = synchronized(cache.c) {
                val entries = cache.b.a.entries
                val map = LinkedHashMap<Any?, Any?>(entries.size)
                for (entry in cache.b.a.entries) {
                    map[entry.key] = entry.value
                }
                map
            }
            // A name missing from the copy gives null, as does a stored null value.
            result = snapshot[name] as s0_2?
        }
        return result
    }

}
