/*
 * All four kind branches invoke the callback the same way, so the result, possibly null, reaches
 * it unchanged whatever kind is.
 */
package app.chat.callbacks

import com.google.android.gms.tasks.OnSuccessListener

/**
 * Passes a task's result on to [callback]; [kind] tells which caller created it.
 */
class SuccessCallbackAdapter(private val kind: Int, private val callback: Function1<Any?, Unit>) : OnSuccessListener<Any?> {
    override fun onSuccess(result: Any?) {
        when (kind) {
            0 -> {
                val handler = callback
                handler.invoke(result)
            }
            1 -> {
                val handler1 = callback
                handler1.invoke(result)
            }
            2 -> {
                val handler2 = callback
                handler2.invoke(result)
            }
            else -> {
                val handler3 = callback
                handler3.invoke(result)
            }
        }
    }
}
