/*
 * Dictionary value built on ObjectValue, so it inherits getProperty and starts with an empty
 * insertion-ordered LinkedHashMap of properties, but type() reports DICTIONARY instead of OBJECT.
 */
package amf

import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.util.LinkedHashMap

class DictionaryValue: ObjectValue(properties = LinkedHashMap()) {

    override fun type(): CameraController {
        return CameraController.DICTIONARY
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
