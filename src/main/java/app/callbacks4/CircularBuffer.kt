package app.callbacks4

import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Ring of encoded samples covering the last [timeSpan] seconds of a track (replay recording).
 * Sample data sits in one direct buffer sized from the bitrate; each slot keeps where its sample
 * lies, its presentation time and its codec flags. Writing over a full ring drops the oldest
 * samples. [readIndex] is the oldest slot and [writeIndex] the next one written; they are equal
 * when the ring is empty.
 */
class CircularBuffer(bitrate: Int, frameRate: Int, timeSpan: Int) {

    lateinit var buffers: Array<ByteBuffer>
        private set
    var readIndex = 0
        private set
    var writeIndex = 0
        private set

    private lateinit var data: ByteBuffer
    private lateinit var offsets: IntArray
    private lateinit var sizes: IntArray
    private lateinit var presentationTimes: LongArray
    private lateinit var flags: IntArray

    init {
        resize(bitrate, frameRate, timeSpan)
    }

    /** Reallocates for a new bitrate / frame rate; what the ring held is dropped. */
    @Synchronized
    fun resize(bitrate: Int, frameRate: Int, timeSpan: Int) {
        val seconds = timeSpan.coerceAtLeast(1)
        // Audio shares the video frame rate here, but an AAC track has ~47 frames a second.
        val slotCount = frameRate.coerceAtLeast(64) * seconds + 1
        val capacity = (bitrate.toLong() / 8 * seconds * 5 / 4).coerceIn(1L shl 16, Int.MAX_VALUE.toLong()).toInt()
        data = ByteBuffer.allocateDirect(capacity).order(ByteOrder.nativeOrder())
        offsets = IntArray(slotCount)
        sizes = IntArray(slotCount)
        presentationTimes = LongArray(slotCount)
        flags = IntArray(slotCount)
        buffers = Array(slotCount) { data }
        readIndex = 0
        writeIndex = 0
    }

    private fun isEmpty() = readIndex == writeIndex

    private fun dropOldest() {
        sizes[readIndex] = 0
        readIndex = (readIndex + 1) % sizes.size
    }

    /** True when the oldest stored sample overlaps the byte range [start, end). */
    private fun oldestOverlaps(start: Int, end: Int): Boolean {
        if (isEmpty()) return false
        val oldStart = offsets[readIndex]
        val oldEnd = oldStart + sizes[readIndex]
        return oldStart < end && start < oldEnd
    }

    /** Stores the sample between [sample]'s position and limit. */
    @Synchronized
    fun write(sample: ByteBuffer, presentationTimeUs: Long, sampleFlags: Int) {
        val size = sample.remaining()
        if (size > data.capacity()) return
        if ((writeIndex + 1) % sizes.size == readIndex) dropOldest()
        val previous = (writeIndex - 1 + sizes.size) % sizes.size
        var start = if (isEmpty()) 0 else offsets[previous] + sizes[previous]
        if (start + size > data.capacity()) {
            while (!isEmpty() && offsets[readIndex] >= start) dropOldest()
            start = 0
        }
        while (oldestOverlaps(start, start + size)) dropOldest()
        val target = data.duplicate()
        target.position(start)
        target.limit(start + size)
        target.put(sample.duplicate())
        offsets[writeIndex] = start
        sizes[writeIndex] = size
        presentationTimes[writeIndex] = presentationTimeUs
        flags[writeIndex] = sampleFlags
        writeIndex = (writeIndex + 1) % sizes.size
    }

    /** The sample in slot [index] (empty for an unused slot); [info] gets its size, time and flags. */
    @Synchronized
    fun read(index: Int, info: android.media.MediaCodec.BufferInfo): ByteBuffer {
        val view = data.duplicate()
        view.position(offsets[index])
        view.limit(offsets[index] + sizes[index])
        info.set(0, sizes[index], presentationTimes[index], flags[index])
        return view.slice()
    }
}
