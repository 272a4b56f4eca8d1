/*
 * Adapts a Play services task success to a Kotlin callback; whatever kind is given, the result is
 * forwarded unchanged.
 */
package app.jaldavel

import com.google.android.gms.tasks.OnSuccessListener

class ForwardingSuccessListener(
    private val kind: Int,
    private val callback: (Any?) -> Any?
) : OnSuccessListener<Any?> {

    override fun onSuccess(value: Any?) {
        when (kind) {
            0, 1, 2, 3, 4 -> {
                callback.invoke(value)
            }

            else -> {
                callback.invoke(value)
            }
        }
    }
}
