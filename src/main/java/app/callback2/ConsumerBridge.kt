/*
 * Adapts a function to an RxJava Consumer. Every kind hands the non-null item to callback and
 * drops its result.
 */
package app.callback2

import io.reactivex.rxjava3.functions.Consumer

class ConsumerBridge(val kind: Int, val callback: Function1<Any?, Any?>) : Consumer<Any> {
    override fun accept(obj: Any) {
        when (kind) {
            0 -> callback(obj)
            1 -> callback(obj)
            else -> {
                callback(obj)
            }
        }
    }
}
