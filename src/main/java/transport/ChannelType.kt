/*
 * Channel kinds, each carrying an integer mark from 2 to 7.
 */
package transport

enum class ChannelType(val mark: Int) {
    PROTOCOL_CONTROL(2),
    OVER_CONNECTION(3),
    OVER_CONNECTION2(4),
    OVER_STREAM(5),
    VIDEO(6),
    AUDIO(7);
}
