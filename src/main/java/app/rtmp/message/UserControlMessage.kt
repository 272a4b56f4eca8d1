/*
 * Reads and writes the body of an RTMP user control message. The body is a two-byte event type, a
 * four-byte event value and, for SET_BUFFER_LENGTH only, a four-byte buffer length. readBody sets
 * type, event and bodySize from the stream, and messageSize reports that byte count. writeBody
 * serializes type and event back in the same order.
 */
package app.rtmp.message

import rtmp.StreamIo
import rtmp.protocol.MessageHeader
import rtmp.protocol.MessageType
import rtmp.protocol.ProtocolMessage
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import transport.FrameType
import transport.ChannelType

class UserControlMessage(
    var type: UserControlType = UserControlType.PING_REQUEST,
    var event: StreamEvent = StreamEvent(-1, -1)
) : ProtocolMessage(
    MessageHeader(
        FrameType.TYPE_0, ChannelType.PROTOCOL_CONTROL.mark
    )
) {

    /**
     * Starts at 6, the 2-byte type plus the 4-byte value. Only readBody changes it.
     */
    var bodySize: Int = 6

    override fun messageSize(): Int {
        return bodySize
    }

    override fun messageType(): MessageType {
        return MessageType.USER_CONTROL
    }

    @Throws(IOException::class)
    override fun readBody(stream: InputStream) {
        bodySize = 0
        // Builds the type big-endian: the bytes 0x00 then 0x06 give type 6.
        val byte: Int = (stream.read() and 0x000000ff) shl 8
        val type: Int = byte or (stream.read() and 0x000000ff)
        // A code matching no UserControlType aborts the read instead of falling back to a default
        // type.
        val userControlType = UserControlType.values()
            .firstOrNull { type == it.mark } ?: throw IOException("unknown user control type: $type")
        this.type = userControlType
        bodySize += 2
        val i = StreamIo.readInt32(stream)
        bodySize += 4

        event = when (userControlType) {
            UserControlType.SET_BUFFER_LENGTH -> {
                val bufferLength = StreamIo.readInt32(stream)
                bodySize += 4
                StreamEvent(i, bufferLength)
            }

            else -> {
                StreamEvent(i)
            }
        }
    }

    @Throws(IOException::class)
    override fun writeBody(): ByteArray {
        val out = ByteArrayOutputStream()
        val userControlType = this.type.mark

        out.write(userControlType ushr 8)
        out.write(userControlType)
        StreamIo.writeInt32(out, event.data)
        // The extra four bytes are written only when a buffer length is set, which matches the
        // layout readBody expects for SET_BUFFER_LENGTH.
        if (event.bufferLength != -1) {
            StreamIo.writeInt32(out, event.bufferLength)
        }

        return out.toByteArray()
    }

    override fun toString(): String {
        return "UserControl(type=$type, event=$event, bodySize=$bodySize)"
    }
}
