package app.chat.callbacks

import com.google.android.gms.tasks.OnSuccessListener

/**
 * Forwards OnSuccessListener values of `Any?` to a Kotlin function.
 */
class SuccessForwarder2(
    private val kind: Int,
    private val callback: (Any?) -> Any?
) : OnSuccessListener<Any?> {

    override fun onSuccess(arg: Any?) {
        // Both branches forward the same value, so the kind changes nothing.
        when (kind) {
            0 -> callback(arg)
            else -> callback(arg)
        }
    }
}
