/*
 * Exchanges the code for Twitch user info, saves the token, id and name to preferences, marks
 * Twitch connected and reports the outcome through the callback.
 */
package app.clicks2

import app.prefs.PrefStore
import app.prefs.UserPrefs

class LoginAndConnectTwitch(
    private val code: String,
    private val callback: (Boolean) -> Unit
) {
    suspend fun loginAndConnectTwitch() {
        val twitchToken = TwitchProvider.userApi.value.getStreamUserInfo(code)
        if (twitchToken != null) {
            UserPrefs.StreamPrefs.setTwitchToken(twitchToken.accessToken)
            // A null id or name throws here, so the callback is skipped.
            PrefStore.putValue(twitchToken.userId!!, "twitch_user_id")
            PrefStore.putValue(twitchToken.userName!!, "twitch_user_name")
            UserPrefs.StreamPrefs.setTwitchConnected(true)

            callback(true)
        } else {
            callback(false)
        }

    }
}
