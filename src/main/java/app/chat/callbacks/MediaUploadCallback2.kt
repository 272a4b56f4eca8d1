package app.chat.callbacks

class MediaUploadCallback2(
  val kind: Int,
  val callback: Function1<Any?, Any?>,
) : ay.d_2<Any?>, ay.e_2<Any?, Any?> {
  override fun accept(result: Any?) {
    when (kind) {
      0 -> callback(result)
      1 -> callback(result)
      else -> callback(result)
    }
  }

  /**
   * Kind 0 casts to wb0.a_2 and others to List, and null passes both casts.
   */
  override fun apply(result: Any?): Any? =
    when (kind) {
      0 -> callback(result) as wb0.a_2<*>?
      else -> callback(result) as List<*>?
    }
}
