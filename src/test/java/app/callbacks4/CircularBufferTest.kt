package app.callbacks4

import android.media.MediaCodec
import java.nio.ByteBuffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The replay ring as ReplayRecorder fills it (writeSample) and walks it (muxFromKeyframe). */
@RunWith(RobolectricTestRunner::class)
class CircularBufferTest {

    @After
    fun tearDown() {
        org.koin.core.context.stopKoin()
    }

    @Test
    fun aWrappedRingReadsBackEachKeptSampleAsWritten() {
        // 64 KiB of sample data: the third sample wraps to 0, so the newest ends low and the oldest
        // sits higher; the fourth then does not fit before the end either.
        val ring = CircularBuffer(0, 1, 1)
        val sizes = listOf(40000, 20000, 30000, 36000)
        sizes.forEachIndexed { i, size ->
            ring.write(ByteBuffer.wrap(ByteArray(size) { (i + 1).toByte() }), i.toLong(), 0)
        }
        val info = MediaCodec.BufferInfo()
        var index = ring.readIndex
        while (index != ring.writeIndex) {
            val sample = ring.read(index, info)
            val written = info.presentationTimeUs.toInt()
            assertEquals(sizes[written], info.size)
            while (sample.hasRemaining()) assertEquals((written + 1).toByte(), sample.get())
            index = (index + 1) % ring.buffers.size
        }
        assertEquals(3L, info.presentationTimeUs)
    }
}
