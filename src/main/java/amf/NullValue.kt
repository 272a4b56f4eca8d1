/*
 * Null value: the type alone carries the meaning, so the payload is empty and read and write do
 * nothing.
 */
package amf

import java.io.ByteArrayOutputStream
import java.io.InputStream

class NullValue : AmfValue() {

    override fun type(): CameraController {
        return CameraController.NULL
    }

    override fun size(): Int {
        return 0
    }

    override fun read(stream: InputStream) {}

    override fun write(stream: ByteArrayOutputStream) {}
}
