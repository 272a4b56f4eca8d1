/*
 * Creates a Facebook live video and checks the saved Facebook access token against the live-stream
 * API. getStreamUrl finds the user id, caching it in preferences when it is missing. It then
 * creates the video, keeps its stream URL in memory and saves its id for endStream to read later.
 * validateToken does its check once per process: after isValidated is set, later calls return at
 * once. Both methods clear the saved token when the API answers 400 or 401, so the user must sign
 * in again.
 */
package app.clicks2

import api.LiveStreamApi
import app.media3.logException
import app.prefs.PrefStore
import app.prefs.UserPrefs
import com.cyderen.base.data.models.stream.LiveVideoBody
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import retrofit2.HttpException

object FacebookProvider : KoinComponent {
    /**
     * Koin resolves this Lazy on the first .value access, not when the object loads.
     */
    val apiLazy = inject<LiveStreamApi>()
    var isValidated = false
    var streamUrl = ""
    suspend fun getStreamUrl(title: String, description: String): Boolean {
        try {
            val accessToken = UserPrefs.StreamPrefs.facebookToken
            var userId = UserPrefs.StreamPrefs.facebookUserId
            if (userId.isEmpty()) {
                val res = apiLazy.value.getFacebookUserInfo(accessToken).userId
                if (res != null) {
                    PrefStore.putValue(res, "facebook_user_id")
                    userId = res
                }
            }
            // The id is still empty here only when the lookup returned no userId, so no video is
            // created.
            if (userId.isEmpty()) {
                return false
            }
            val res = apiLazy.value.createFacebookLiveVideo(accessToken = accessToken, userId = userId, body = LiveVideoBody(title = title, description = description))
            // A null stream URL fails the call before any video id is saved.
            streamUrl = res.streamUrl ?: return false
            PrefStore.putValue(res.liveVideoId!!, "facebook_livevideo_id")
        } catch (e: Exception) {
            e.logException()
            if (e is HttpException && (e.code() == 400 || e.code() == 401)) {
                UserPrefs.StreamPrefs.facebookToken = ""
            }
            return false
        }
        return true
    }

    suspend fun validateToken() {
        if (isValidated) return
        val accessToken = UserPrefs.StreamPrefs.facebookToken
        try {
            apiLazy.value.getFacebookUserInfo(accessToken).also { res ->
                val userId = res.userId
                if (userId != null) {
                    PrefStore.putValue(userId, "facebook_user_id")
                } else {
                    UserPrefs.StreamPrefs.facebookToken = ""
                }
                // A response that has both a user id and an error still clears the token, even
                // though the id was saved above.
                if (res.error != null) {
                    UserPrefs.StreamPrefs.facebookToken = ""
                }
            }
        } catch (e: HttpException) {
            if (e.code() == 400 || e.code() == 401) {
                UserPrefs.StreamPrefs.facebookToken = ""
            }
        }
        isValidated = true
    }
}
