/*
 * Adapts a one-argument Kotlin function to an RxJava Consumer so it can be passed to subscribe
 * calls. Every branch of accept, the else branch included, hands the emitted value to callback
 * unchanged and drops what callback returns.
 */
package app.callbacks

/**
 * RxJava consumer that forwards every value to [callback];
 * [kind] tells the call sites apart.
 */
class ConsumerDispatch(
    val kind: Int,
    val callback: (Any?) -> Any?,
) : io.reactivex.rxjava3.functions.Consumer<Any> {
    override fun accept(value: Any) {
        when (kind) {
            0 -> callback.invoke(value)
            1 -> callback.invoke(value)
            2 -> callback.invoke(value)
            3 -> callback.invoke(value)
            4 -> callback.invoke(value)
            5 -> callback.invoke(value)
            6 -> callback.invoke(value)
            7 -> callback.invoke(value)
            8 -> callback.invoke(value)
            9 -> callback.invoke(value)
            10 -> callback.invoke(value)
            else -> callback.invoke(value)
        }
    }
}
