/*
 * Four frame kinds, each tagged with a byte mark from 0 to 3.
 */
package transport

enum class FrameType(val mark: Byte) {
    TYPE_0(0),
    TYPE_1(1),
    TYPE_2(2),
    TYPE_3(3);
}
