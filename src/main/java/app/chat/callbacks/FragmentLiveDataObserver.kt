/*
 * Adapts a one-argument callback to LiveData's Observer, so each value a LiveData emits, including
 * null, goes straight to the callback. Kinds above 13 take the else branch and do the same.
 */
package app.chat.callbacks

import androidx.lifecycle.Observer

// Every kind forwards the new value to the wrapped callback.
class FragmentLiveDataObserver(
  val kind: Int,
  val callback: Function1<Any?, Unit>,
) : Observer<Any?> {
  override fun onChanged(value: Any?) {
    when (kind) {
      0 -> callback(value)
      1 -> callback(value)
      2 -> callback(value)
      3 -> callback(value)
      4 -> callback(value)
      5 -> callback(value)
      6 -> callback(value)
      7 -> callback(value)
      8 -> callback(value)
      9 -> callback(value)
      10 -> callback(value)
      11 -> callback(value)
      12 -> callback(value)
      13 -> callback(value)
      else -> callback(value)
    }
  }
}
