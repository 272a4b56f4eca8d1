/*
 * Suspending reconnect step that only calls CameraController.connect.
 */
package app.stream.chat

internal object TwitchReconnectJob {

    suspend fun run() {
        CameraController.connect()
    }
}
