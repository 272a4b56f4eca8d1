package app.stream.chat

/**
 * Reopens the chat connection through CameraController.connect.
 */
private object TwitchReconnectJob {

    suspend fun run() {
        CameraController.connect()
    }
}
