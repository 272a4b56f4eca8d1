/*
 * Sends action for uid as a friend-request response. It returns true only when success is true,
 * and exceptions propagate to the caller.
 */
package tv.heyo.app.data.repository.user

import com.cyderen.base.data.models.FriendRequestBody

internal suspend fun UserRepositoryImpl.respondFriendRequestCoroutine(
    action: String, uid: String
) = userService.respondToFriendRequest(
    uid, FriendRequestBody(action)
).run { success == true }
