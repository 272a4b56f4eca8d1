/*
 * Reports uid as a creator when isCreator is set, and otherwise calls unreport. A null or
 * unsuccessful response gives false.
 */
package tv.heyo.app.data.repository.user

internal suspend fun UserRepositoryImpl.reportUserCoroutine(
    isCreator: Boolean, uid: String
) = (if (isCreator) userService.reportCreator(
    uid
) else userService.unreport(uid)).let { it?.success == true }
