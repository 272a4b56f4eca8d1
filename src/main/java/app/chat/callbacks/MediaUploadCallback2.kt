package app.chat.callbacks

class MediaUploadCallback2(
  val kind: Int,
  val callback: Function1<Any?, Any?>,
) : io.reactivex.rxjava3.functions.Consumer<Any>, io.reactivex.rxjava3.functions.Function<Any, Any> {
  override fun accept(result: Any) {
    when (kind) {
      0 -> callback(result)
      1 -> callback(result)
      else -> callback(result)
    }
  }

  /**
   * Kind 0 passes the callback's result on as it is, and others cast it to List; a null result throws.
   */
  override fun apply(result: Any): Any =
    when (kind) {
      0 -> callback(result)!!
      else -> callback(result) as List<*>
    }
}
