/*
 * Immutable width and height pair compared by value; toString gives "1280x720", and hashCode mixes
 * both fields with 31 to agree with equals.
 */
package display.size

class Size2(
  val width: Int,
  val height: Int
) {

  override fun toString(): String = "${width}x$height"

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Size2) return false
    return width == other.width && height == other.height
  }

  override fun hashCode(): Int {
    var result = width.hashCode()
    result = 31 * result + height.hashCode()
    return result
  }
}
