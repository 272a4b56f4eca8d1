package video.codec

/**
 * A 20-byte SPS and a 4-byte PPS give a size of 35.
 */
class CodecConfig(val sps: ByteArray, val pps: ByteArray, val profileIop: H264Profile) {
    // Both parameter sets plus a fixed overhead of 8 + 3 bytes
    val size = 8 + 3 + sps.size + pps.size
}
