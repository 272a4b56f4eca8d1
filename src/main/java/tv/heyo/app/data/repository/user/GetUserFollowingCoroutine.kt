/*
 * Fetches one page of followed profiles for key. It returns an empty list when the response is
 * null, unsuccessful or has no data. It does the same after any exception.
 */
package tv.heyo.app.data.repository.user

import com.cyderen.base.data.models.UserProfile

internal suspend fun UserRepositoryImpl.getUserFollowingCoroutine(
    key: String, nextPage: Int
): List<UserProfile> {
    var list = listOf<UserProfile>()
    try {
        val response = userService.getFollowing(key, nextPage)
        if (response?.success == true && response.data != null) list = response.data!!.getList()
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return list
}
