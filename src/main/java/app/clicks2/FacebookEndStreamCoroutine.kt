/*
 * Ends the Facebook live video saved by getStreamUrl, using the stored access token.
 */
package app.clicks2

import app.prefs.UserPrefs

suspend fun endStream() {
    FacebookProvider.apiLazy.value.endFacebookLiveVideo(UserPrefs.StreamPrefs.facebookLivevideoId, UserPrefs.StreamPrefs.facebookToken)
}
