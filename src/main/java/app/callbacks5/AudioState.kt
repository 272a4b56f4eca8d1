package app.callbacks5

/** Whether the call's speaker output is on (UNMUTED) or off (MUTED); CallbackDispatcher kind 2 shows it on VoiceChatActivity's speaker button. */
enum class AudioState {
    MUTED,
    UNMUTED,
}
