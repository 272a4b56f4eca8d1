package app.chat.callbacks

class SuccessCallback(
  val target: Any,
  val kind: Int,
) : com.google.android.gms.tasks.OnSuccessListener<Any?> {
  /**
   * Kinds 0 to 4 need a Function1 target and others a TaskCompletionSource, and a mismatch throws
   * ClassCastException.
   */
  override fun onSuccess(value: Any?) {
    when (kind) {
      0 -> (target as Function1<Any?, Unit>)(value)
      1 -> (target as Function1<Any?, Unit>)(value)
      2 -> (target as Function1<Any?, Unit>)(value)
      3 -> (target as Function1<Any?, Unit>)(value)
      4 -> (target as Function1<Any?, Unit>)(value)
      else -> (target as com.google.android.gms.tasks.TaskCompletionSource<Any?>).setResult(value)
    }
  }
}
