/*
 * Holds a user control event's value and an optional buffer length, which is -1 when absent.
 */
package app.rtmp.message

data class StreamEvent(val data: Int,
                       val bufferLength: Int = -1) {

    override fun toString(): String {
        return "Event(data=$data, bufferLength=$bufferLength)"
    }
}
