/*
 * Turns a call into an e_2 built by h0_2. Each run of the block subscribes the call to a channel
 * of capacity 1, emits every value received, and passes the failure cause, or null, to j30.l_2.a
 * in finally. The nested factory hands out this adapter.
 */
package tv

import et.l_2
import k30.e_2
import k30.h0_2
import java.lang.reflect.Type

class FlowCallAdapter<T : Any> : l_2<T, e_2<T>> {

    override fun c(call: rt.a_2<T>): e_2<T> {
        return h0_2 {
            // Requests one item at a time from the stream
            val channel = o30.a_2<T>(1)
            call.subscribe(channel)

            var cause: Throwable? = null
            try {
                for (sourceValue in channel) {
                    emit(sourceValue)
                }
            } catch (e: Throwable) {
                // The cause is recorded before rethrowing so that finally receives it; after
                // normal completion it stays null.
                cause = e
                throw e
            } finally {
                j30.l_2.a(channel, cause)
            }
        }
    }

    class FlowCallAdapterFactory : l_2.a_2 {

        override fun a(type: Type): l_2<Any, Any> {
            // Any type whose rt.b_2.a result is not e_2's class is rejected with
            // IllegalArgumentException.
            if (rt.b_2.a(type) != e_2::class.java) {
                throw IllegalArgumentException()
            }

            return FlowCallAdapter<Any>()
        }
    }
}
