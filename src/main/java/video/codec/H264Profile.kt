/*
 * H.264 profiles, each mapped to a single byte value.
 */
package video.codec

enum class H264Profile(val value: Byte) {
    BASELINE(0),
    CONSTRAINED(12.toByte())
}
