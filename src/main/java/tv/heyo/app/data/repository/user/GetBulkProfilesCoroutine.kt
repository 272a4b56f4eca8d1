/*
 * Merges freshly fetched profiles into the cached profile map, saves it back and returns it. The
 * cache is read first, then the requested uids are fetched with four fields. On success the new
 * entries are merged and the whole map is written back. The map is also published to
 * ChatUtils.userProfiles.
 */
package tv.heyo.app.data.repository.user

import app.callback2.ApiCache
import app.chat.callbacks.ChatUtils
import com.google.gson.reflect.TypeToken
import com.cyderen.base.data.BulkProfileRequest
import com.cyderen.base.data.models.UserProfile
import java.util.HashMap

internal suspend fun UserRepositoryImpl.getBulkProfilesCoroutine(uids: List<String>): HashMap<String, UserProfile> {
    try {
        // A cache miss starts from an empty map, so only fetched profiles are kept.
        val userProfiles = ApiCache.readCached(
            "bulk_user_details",
            object : TypeToken<HashMap<String, UserProfile>>() {}.type
        ) as HashMap<String, UserProfile>? ?: hashMapOf()
        val response = userService.fetchBulkProfiles(
            BulkProfileRequest(
                uids,
                listOf("uid", "username", "picture", "score")
            )
        )
        if (response?.success == true && response.data != null) {
            // putAll overwrites cached entries that share a uid key.
            userProfiles.putAll(response.data!!.profileMap as HashMap<String, UserProfile>)
            ApiCache.writeCache(
                userProfiles,
                "bulk_user_details",
                object : TypeToken<HashMap<String, UserProfile>>() {}.type
            )
        }
        ChatUtils.userProfiles = userProfiles
        return userProfiles
    } catch (e: Exception) {
        e.printStackTrace()
    }
    // Reached only after an exception, so the caller gets an empty map rather than the cache.
    return hashMapOf()
}
