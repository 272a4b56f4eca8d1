/*
 * Caches link preview metadata in memory, holding at most 25 links, and mirrors it to ApiCache
 * under the key link_preview_metadata. The map is read from ApiCache once, when the object is
 * first used. putCache adds only links not already present, evicts the first entry when 25 are
 * held, and then writes the whole map back. getCachedMetadata reads from memory, or from a fresh
 * load when memory is empty.
 */
package tv.heyo.app.feature.chat.helper

import app.callback2.ApiCache
import app.media3.logException
import app.ui.WinnerListAdapter

import com.google.gson.reflect.TypeToken

import app.logging.AppLogger

object LinkPreviewCache {

    // Cache to store link metadata
    @JvmField
    val metadataCache: LinkedHashMap<String, WinnerListAdapter> = loadCache()

    /**
     * When memory is empty, the map loaded here is only looked up and is not kept in
     * metadataCache.
     */
    fun getCachedMetadata(link: String): WinnerListAdapter? = (
            if (metadataCache.isNotEmpty()) {
                AppLogger.LogTreeInstance.log("LinkPreviewCache - get from cache = $link")
                metadataCache[link]
            } else loadCache()[link])

    /**
     * When nothing is cached, a new map with capacity 25 and access order enabled is built, so
     * each get moves the entry it reads to the end.
     */
    fun loadCache(): LinkedHashMap<String, WinnerListAdapter> {
        val cacheTypeToken = object : TypeToken<LinkedHashMap<String, WinnerListAdapter>>() {}.type
        return ApiCache.readCached(
            "link_preview_metadata",
            cacheTypeToken
        ) as LinkedHashMap<String, WinnerListAdapter>?
            ?: (LinkedHashMap(25, 0.75f, true))
    }

    fun putCache(link: String, metaData: WinnerListAdapter) {
        // A link already present is neither replaced nor written back to ApiCache.
        if (!metadataCache.containsKey(link)) {
            try {
                // Example: with 25 entries held, adding a 26th link removes the first key, then
                // stores the new link, which leaves 25 entries.
                if (metadataCache.size == 25) {
                    // Access-ordered map: the first entry is the least recently used one
                    val lruEntryKey = metadataCache.toList().first().first
                    AppLogger.LogTreeInstance.log("LinkPreviewCache - removed from cache = $lruEntryKey")
                    metadataCache.remove(lruEntryKey)
                }
            } catch (ex: Exception) {
                ex.logException()
            }
            metadataCache[link] = metaData
            AppLogger.LogTreeInstance.log("LinkPreviewCache - put in cache = $link")
            val cacheTypeToken =
                object : TypeToken<LinkedHashMap<String, WinnerListAdapter>>() {}.type
            // The whole map is submitted on every new link, not only the added entry.
            ApiCache.submitTransaction(
                metadataCache,
                "link_preview_metadata",
                cacheTypeToken
            )
        }
    }
}
