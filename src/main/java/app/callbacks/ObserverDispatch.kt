/*
 * Wraps a one-argument Kotlin function as an RxJava Consumer for subscribe calls. Whatever kind
 * holds, accept passes each emitted result straight to callback and ignores what callback returns,
 * so any difference lies in the callback the caller supplies.
 */
package app.callbacks

/**
 * RxJava consumer that forwards every result to [callback];
 * [kind] tells the call sites apart.
 */
class ObserverDispatch(
    val kind: Int,
    val callback: (Any?) -> Any?,
) : io.reactivex.rxjava3.functions.Consumer<Any> {
    override fun accept(result: Any) {
        when (kind) {
            0 -> callback.invoke(result)
            1 -> callback.invoke(result)
            2 -> callback.invoke(result)
            3 -> callback.invoke(result)
            4 -> callback.invoke(result)
            5 -> callback.invoke(result)
            6 -> callback.invoke(result)
            7 -> callback.invoke(result)
            8 -> callback.invoke(result)
            9 -> callback.invoke(result)
            10 -> callback.invoke(result)
            else -> callback.invoke(result)
        }
    }
}
