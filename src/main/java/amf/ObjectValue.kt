/*
 * Object value holding properties keyed by StringValue in a map that defaults to an
 * insertion-ordered LinkedHashMap.
 */
package amf

import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.util.LinkedHashMap

//The dictionary key type is only string
open class ObjectValue(val properties: HashMap<StringValue,AmfValue> = LinkedHashMap()): AmfValue() {

    override fun type(): CameraController {
        return CameraController.OBJECT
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

    fun getProperty(name: String): AmfValue? {
        // StringValue has no equals or hashCode of its own, so lookup scans each key and compares
        // its text; the first match wins and a missing name gives null.
        properties.forEach {
            if(it.key.value == name) return it.value
        }
        return null
    }


}
