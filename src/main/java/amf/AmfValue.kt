/*
 * Base contract for serialized values: each subtype reports its CameraController type and payload
 * byte size, and writes or reads that payload, while TypeResolver maps a marker number back to a
 * type.
 */
package amf

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream

abstract class AmfValue {

    abstract fun type(): CameraController

    abstract fun size(): Int

    @Throws(IOException::class)
    abstract fun write(stream: ByteArrayOutputStream)

    @Throws(IOException::class)
    abstract fun read(stream: InputStream)

    object TypeResolver {

        // Markers without a matching type resolve to STRING
        fun forMark(mark: Int): CameraController {
            for (type in CameraController.values()) {
                // The scan returns the first constant whose mark matches, so a duplicated mark
                // resolves to the earlier constant.
                if (type.mark == mark) {
                    return type
                }
            }
            return CameraController.STRING
        }

    }

}
