/*
 * Array value in the AmfValue hierarchy, identified to callers through type() returning
 * CameraController.ARRAY.
 */
package amf

import java.io.ByteArrayOutputStream
import java.io.InputStream

class ArrayValue : AmfValue() {

    override fun type(): CameraController {
        return CameraController.ARRAY
    }

    override fun size(): Int {
        return TODO("Not yet implemented")
    }

    override fun read(stream: InputStream) {
        TODO("Not yet implemented")
    }

    override fun write(stream: ByteArrayOutputStream) {
        TODO("Not yet implemented")
    }

}
