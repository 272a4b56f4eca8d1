/*
 * Wraps the byte array in a ByteBuffer without copying, so later changes to the array show through
 * the buffer.
 */
package app.mapping

import coil.request.Options as RequestContext
import java.nio.ByteBuffer

class ByteArrayMapper: Mapper<ByteArray, ByteBuffer> {

    override fun map(data: ByteArray, requestContext: RequestContext): ByteBuffer {
        return ByteBuffer.wrap(data)
    }

}
