/*
 * LiveData observer that forwards each emitted value to the target function. The integer code
 * selects a branch, but every branch makes the same call, including codes outside 0 to 7.
 */
package app.gameselection

import androidx.lifecycle.Observer

class ScreenEventObserver (
  private val receiver: Int,
  private val target: (Any?) -> Unit
) : Observer<Any?> {
override fun onChanged(p1: Any?) {
      when (receiver) {
         0 -> {
             target(p1)
         }
         1 -> {
             target(p1)
         }
         2 -> {
             target(p1)
         }
         3 -> {
             target(p1)
         }
         4 -> {
             target(p1)
         }
         5 -> {
             target(p1)
         }
         6 -> {
             target(p1)
         }
         7 -> {
             target(p1)
         }
         else -> {
             target(p1)
         }
      }
}
}
