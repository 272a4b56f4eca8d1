/*
 * Declares suspend operations for avatar creation: fetching creation info, uploading a photo,
 * requesting generation, checking one avatar's status and paging a user's avatars.
 */
package avatar.repository

import tv.heyo.app.feature.profile.avatar.AvatarData
import tv.heyo.app.feature.profile.avatar.CreateAvatarInfoResponse
import tv.heyo.app.feature.profile.avatar.GenerateAvatarResponse
import tv.heyo.app.feature.profile.avatar.MyAvatarsResponse

/**
 * AvatarRepositoryImpl reports every failure through a null result or a null first value.
 */
interface AvatarRepository {

    suspend fun getAvatarCreateInfo(): CreateAvatarInfoResponse?

    suspend fun uploadAvatarPhotos(path: String): String?

    suspend fun generateAvatar(gender: String?, uuid: String?, photoUrl: String?, name: String?): Pair<GenerateAvatarResponse?, String?>

    suspend fun getAvatarStatus(uuid: String): AvatarData?

    suspend fun getMyAvatars(gender: String?, page: Int): MyAvatarsResponse?

}
