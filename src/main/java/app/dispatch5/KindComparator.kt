/*
 * Compares objects in an ordering chosen once by kind at construction. Each compare call casts
 * both arguments to that kind's type, so sorted items must all match the kind.
 */
package app.dispatch5

import android.util.Size
import app.ranking.Ranked
import kohii.v1.core.f_2
import kohii.v1.core.Playback
import java.util.Comparator

class KindComparator(kind: Int): Comparator<Any> {

  /**
   * Specifies the kind of comparison.
   * 0. Sizes by area, smaller first.
   * 1. Natural order of Ranked.
   * 2. Reversed natural order of f_2.
   * other. Playback.h(other, 1).
   */
  val kind: Int

  override fun compare(o1: Any, o2: Any): Int {
    var result = 1;
    when (kind) {
      0 -> {
        val size1: Size = o1 as Size;
        val size2: Size = o2 as Size;
        // Widths are widened to Long before multiplying so large areas do not overflow Int, and
        // signum maps the difference to -1, 0 or 1; for example, 4x3 against 2x5 gives signum(12 -
        // 10) = 1.
        result = java.lang.Long.signum(
          size1.width.toLong() * size1.height - size2.width.toLong() * size2.height
        )
      } 1 -> {
        val preference1 = o1 as Ranked
        val preference2 = o2 as Ranked
        result = preference1.compareTo(preference2)
      } 2 -> {
        val runnable1 = o1 as f_2
        val runnable2 = o2 as f_2
        result = runnable2.compareTo(runnable1)
      } else -> {
        val container1 = o1 as Playback
        val container2 = o2 as Playback
        result = container1.h(container2, 1)
      }
    }
    return result
  }

  init {
    this.kind = kind
  }
}
