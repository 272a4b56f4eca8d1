package app.state

/**
 * One event of the music search screen: its type (a MusicEventType) and an optional payload.
 */
data class MusicEvent<T>(val type: T, val payload: Any?)
