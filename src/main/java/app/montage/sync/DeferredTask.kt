/*
 * Runs one of two jobs chosen by type. Type 0 treats data as a VariablesCache, converts its diffs
 * to JSON and writes that string to preferences under a key derived from the cache's context. Any
 * other type only casts data to AutoMontageFragment. call always returns null.
 */
package app.montage.sync

import app.util2.PreferencesProvider
import org.json.JSONException
import tv.heyo.app.ui.montage.AutoMontageFragment

class DeferredTask(val data: Any?, val type: Int) : java.util.concurrent.Callable<Any> {
    override fun call(): Any? {
        when(type) {
            0 -> {
                // saveDiffs
                val cache = data as VariablesCache
                VariablesCache.log("saveDiffs() called")
                var str: String? = null
                val diffs = cache.diffs
                // If diffs is null or the JSON conversion throws, str stays null and that null is
                // still passed to putString.
                if (null != diffs) {
                    try {
                        str = JsonUtil.mapToJson(diffs).toString()
                    } catch (e: JSONException) {
                        com.clevertap.android.sdk.b_2.k("Error converting $diffs to JSON", e)
                    }
                }
                VariablesCache.log("storeDataInCache() called with: data = [$str]")
                val keyForCaching = PreferencesProvider.storageKey(cache.cacheContext, "variablesKey")
                try {
                    PreferencesProvider.putString(cache.context, keyForCaching, str)
                } catch (t: Throwable) {
                    t.printStackTrace()
                }
            }
            else -> {
                data as AutoMontageFragment
            }
        }
        return null
    }

}
