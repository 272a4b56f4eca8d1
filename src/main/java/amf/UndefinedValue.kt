/*
 * Undefined value: the type alone carries the meaning, so size is 0 and read and write leave the
 * stream untouched.
 */
package amf

import java.io.ByteArrayOutputStream
import java.io.InputStream

class UndefinedValue: AmfValue() {

    override fun type(): CameraController {
        return CameraController.UNDEFINED
    }

    override fun size(): Int {
       return 0
    }

    override fun read(stream: InputStream) {}

    override fun write(stream: ByteArrayOutputStream) {}
}
