package app.clicks2

import app.prefs.PrefStore
import app.prefs.UserPrefs.StreamPrefs

/**
 * Fetches the YouTube user info for [channelName]. When it is found, its access
 * token and user id are stored and YouTube is marked as connected; [onResult]
 * reports whether the user info was found.
 */
suspend fun youtubeLoginContinuation(channelName: String, onResult: (Boolean) -> Unit) {
    // A null result leaves every stored YouTube value unchanged and reports false.
    val userInfo = YoutubeStreamSetup.userRepository.getUserInfo(channelName)
    if (userInfo != null) {
        StreamPrefs.youtubeToken = userInfo.accessToken
        // A null userId throws here, after the token is stored and before onResult runs.
        PrefStore.putValue(userInfo.userId!!, "youtube_user_id")
        StreamPrefs.youtubeConnected = true
        onResult(true)
    } else {
        onResult(false)
    }
}
