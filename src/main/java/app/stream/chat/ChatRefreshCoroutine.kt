package app.stream.chat

/**
 * Triggers invocation of [StreamChatManager.notifyLatestMessage]
 */
suspend fun chatRefreshCoroutine() {
    // The callee fires onTick every call but delivers a message at most once per 2 seconds.
    StreamChatManager.notifyLatestMessage()
}
