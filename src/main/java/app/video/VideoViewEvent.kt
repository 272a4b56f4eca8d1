/*
 * Records a view of a video as a percent value with an event id, timestamp, video id and source.
 */
package app.video

data class VideoViewEvent(
    val percent: Int,
    val id: Long,
    val timestamp: Long,
    val videoId: String,
    val source: String,
) {

    /**
     * Every field is mixed in, so events that are equal under the data class equals get equal
     * hashes.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = result * 31 + videoId.hashCode()
        result = result * 31 + source.hashCode()
        result = result * 31 + percent
        return result * 31 + timestamp.hashCode()
    }

    override fun toString(): String {
        return "VideoViewEvent(id=$id, videoId=$videoId, source=$source, percent=$percent, timestamp=$timestamp)"
    }
}
