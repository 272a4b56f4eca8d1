/*
 * String value carrying its text in value, empty by default; type() reports STRING, which
 * TypeResolver also returns for unknown markers.
 */
package amf

import java.io.ByteArrayOutputStream
import java.io.InputStream

class StringValue(val value:String = ""): AmfValue() {

    override fun type(): CameraController {
        return CameraController.STRING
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
