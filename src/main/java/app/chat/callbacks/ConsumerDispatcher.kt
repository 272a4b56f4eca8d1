/*
 * Adapts a one-argument Kotlin function to an RxJava Consumer. Every kind, including unlisted
 * ones, passes the received item to the same function and discards its result.
 */
package app.chat.callbacks

import io.reactivex.rxjava3.functions.Consumer

class ConsumerDispatcher(
    val kind: Int,
    val consumer: Function1<Any?, Any?>
) : Consumer<Any> {

    override fun accept(p1: Any) {
        when (kind) {

            0 -> {
                consumer(p1)
            }

            1 -> {
                consumer(p1)
            }

            2 -> {
                consumer(p1)
            }

            3 -> {
                consumer(p1)
            }

            4 -> {
                consumer(p1)
            }

            else -> {
                consumer(p1)
            }
        }
    }
}
