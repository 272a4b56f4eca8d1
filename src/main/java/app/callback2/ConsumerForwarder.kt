/*
 * Adapts a function to an RxJava Consumer, and all kinds forward the item unchanged.
 * ApiCache.submitTransaction uses kind 0 as its error consumer around ResultMapper kind 0.
 */
package app.callback2

import io.reactivex.rxjava3.functions.Consumer

class ConsumerForwarder(val kind: Int, val callback: Function1<Any?, Any?>) : Consumer<Any> {
    override fun accept(obj: Any) {
        when (kind) {
            0 -> callback(obj)
            1 -> {
                callback(obj)
            }
            2 -> callback(obj)
            3 -> {
                callback(obj)
            }
            else -> {
                callback(obj)
            }
        }
    }
}
