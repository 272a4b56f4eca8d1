package app.editor.video

/**
 * Equality and hashing use length alone.
 */
data class MediaMetaData(
    val length: Long
)
