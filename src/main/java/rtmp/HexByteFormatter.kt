/*
 * Formats a byte as two lowercase hex digits, so -1 gives "ff".
 */
package rtmp

object HexByteFormatter : (Byte) -> String {
  override fun invoke(value: Byte): String =
    "%02x".format(value)

}
