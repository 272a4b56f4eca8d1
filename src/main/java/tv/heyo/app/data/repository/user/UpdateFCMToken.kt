/*
 * Sends the token to the user service and returns true only when success is exactly true, so a
 * null success counts as false.
 */
package tv.heyo.app.data.repository.user

import com.cyderen.base.data.models.FCMTokenBody

suspend fun updateFCMToken(
    userId: String,
    token: String,
    repository: UserRepositoryImpl,
): Boolean {
    val response = repository.userService.updateFcmToken(userId, FCMTokenBody(token = token))
    return response.success == true
}
