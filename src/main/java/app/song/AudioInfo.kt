/*
 * Holds a file path together with an audio name and id.
 */
package app.song

data class AudioInfo(val filePath: String, val audioName: String, val audioId: String)
