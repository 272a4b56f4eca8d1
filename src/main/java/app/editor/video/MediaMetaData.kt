package app.editor.video

/**
 * Equality and hashing use duration alone.
 */
data class MediaMetaData(
    val duration: Long
)
