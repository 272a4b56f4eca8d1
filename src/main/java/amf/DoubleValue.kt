/*
 * Double value whose eight-byte payload is the raw IEEE 754 bit pattern of the number, converted
 * through ByteBuffer.
 */
package amf

import rtmp.StreamIo
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.nio.ByteBuffer

internal class DoubleValue(
        var value: Double = 0.0
): AmfValue() {

    override fun type(): CameraController {
        return CameraController.DOUBLE
    }

    override fun size(): Int {
        return 8
    }

    override fun read(stream: InputStream) {
        val temp = ByteArray(8)
        StreamIo.readFully(stream, temp)
        // ByteBuffer decodes big-endian by default, so the first byte read is the most
        // significant.
        value = java.lang.Double.longBitsToDouble(ByteBuffer.wrap(temp).long)
    }

    override fun write(stream: ByteArrayOutputStream) {
        // Raw bits keep any NaN payload as it is rather than a canonical NaN.
        stream.write(ByteBuffer.allocate(8).putLong(java.lang.Double.doubleToRawLongBits(value)).array())
    }
}
