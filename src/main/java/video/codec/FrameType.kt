/*
 * Frame kinds with integer codes: keyframe 1, inter frame 2.
 */
package video.codec

enum class FrameType(val value: Int) {
    KEYFRAME (1),
    INTER_FRAME (2),
}
