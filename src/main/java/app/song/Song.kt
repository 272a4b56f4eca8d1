/*
 * Describes one song for display, with a mutable length and playing flag.
 */
package app.song

data class Song(
    val id: String,
    val coverThumbnailUrl: String,
    val name: String,
    val artistName: String,
    val genre: String,
    var length: String,
    var isPlaying: Boolean,
    val songUrl:String? = null,
    val previewUri:String? = null) {
}
