/*
 * Integer value in the AmfValue hierarchy, identified through type() returning
 * CameraController.INTEGER, and bound to the same size, read and write contract.
 */
package amf

import java.io.ByteArrayOutputStream
import java.io.InputStream

class IntegerValue: AmfValue() {

    override fun type(): CameraController {
        return CameraController.INTEGER
    }

    override fun size(): Int {
        TODO("Not yet implemented")
    }

    override fun read(stream: InputStream) {
        TODO("Not yet implemented")
    }

    override fun write(stream: ByteArrayOutputStream) {
        TODO("Not yet implemented")
    }
}
