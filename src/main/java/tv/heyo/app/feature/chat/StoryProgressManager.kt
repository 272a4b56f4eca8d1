/*
 * Keeps a per-key progress value as strings in the API cache under one tag. saveProgress reads the
 * whole map, changes at most one entry and writes the whole map back, so each save rewrites every
 * key.
 */
package tv.heyo.app.feature.chat

import app.callback2.ApiCache
import com.google.gson.reflect.TypeToken

object StoryProgressManager {
    private const val STORIES_PROGRESS_CACHE_TAG = "stories_progress"

    fun loadProgressMap(): HashMap<String, String> =
        ApiCache.readCached(
            STORIES_PROGRESS_CACHE_TAG,
            object : TypeToken<HashMap<String, String>>() {}.type
        ) as HashMap<String, String>? ?: hashMapOf()

    fun saveProgress(
        key: String,
        value: String
    ) {
        // Only store the new value when it is further along than the saved one
        val currentList = loadProgressMap()

        val savedValue = currentList[key]
        if (!savedValue.isNullOrEmpty()) {
            // Both strings are parsed as Long, so a non-numeric value throws; with saved "120", a
            // new "90" leaves 120 in place.
            if (value.toLong() > savedValue.toLong()) {
                currentList[key] = value
            }
        } else {
            currentList[key] = value
        }
        ApiCache.submitTransaction(currentList, STORIES_PROGRESS_CACHE_TAG, object : TypeToken<HashMap<String, String>>(){}.type)
    }
}
