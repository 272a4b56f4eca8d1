package e80

/**
 * What a finished recording session reports about itself (CreateAutoRecordingRequest.fromMetadata
 * copies it into the request). The short field names are the ones that caller reads.
 */
data class RecordingMetadata(
    /** Duration in milliseconds. */
    @JvmField val b: Long,
    /** Resolution, bitrate and frame rate. */
    @JvmField val c: Int,
    @JvmField val d: Int,
    @JvmField val e: Int,
    /** Recorder type. */
    @JvmField val f: String,
    /** Microphone and game audio on. */
    @JvmField val g: Boolean,
    @JvmField val h: Boolean,
    /** Accessibility service connected, and the packages seen in the foreground. */
    @JvmField val i: Boolean,
    @JvmField val j: List<String>,
    /** Device model, manufacturer and OS version. */
    @JvmField val k: String,
    @JvmField val l: String,
    @JvmField val m: Int,
    /** Display width, height and density. */
    @JvmField val n: Int,
    @JvmField val o: Int,
    @JvmField val p: Int
)
