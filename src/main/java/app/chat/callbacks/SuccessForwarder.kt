/*
 * Passes a Play Services task's success result straight to a callback; every kind value, including
 * unknown ones, takes the same path.
 */
package app.chat.callbacks

import com.google.android.gms.tasks.OnSuccessListener

class SuccessForwarder(
    private val kind: Int,
    private val callback: (Any?) -> Any?
) : OnSuccessListener<Any> {

    override fun onSuccess(result: Any?) {
        when (kind) {
            0 -> callback(result)

            1 -> callback(result)

            2 -> callback(result)

            3 -> callback(result)

            else -> callback(result)
        }
    }
}
