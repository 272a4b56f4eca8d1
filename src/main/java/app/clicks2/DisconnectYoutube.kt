/*
 * Passes YoutubeStreamSetup's userRepository hasNewMessages result to the callback.
 */
package app.clicks2

class DisconnectYoutube(
    private val callback: (Boolean) -> Unit
) {

    suspend fun disconnectYoutube() {
        callback(
            YoutubeStreamSetup.userRepository.hasNewMessages()
        )
    }
}
