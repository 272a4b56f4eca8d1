/*
 * Lets a CallbackDispatcher, used as a function, serve as a task success listener that forwards
 * the result.
 */
package main.viewmodel

import app.callbacks.CallbackDispatcher
import com.google.android.gms.tasks.OnSuccessListener

class FunctionSuccessListener(
    dispatcher: CallbackDispatcher
) : OnSuccessListener<Any?> {
    val callback: (Any?) -> Any? = dispatcher

    override fun onSuccess(result: Any?) { callback(result) }
}
