/*
 * Forwards a Play services task's success value to a Kotlin callback. Kinds 0 through 7 have their
 * own branches and other values fall to else, but every branch makes the same call, so the value
 * reaches the callback unchanged whatever kind is.
 */
package app.jaldavel

import com.google.android.gms.tasks.OnSuccessListener

class TagSuccessListener(
    private val kind: Int,
    private val callback: (Any?) -> Any?
) : OnSuccessListener<Any?> {

    override fun onSuccess(value: Any?) {
        when (kind) {
            0 -> {
                callback.invoke(value)
            }

            1 -> {

                callback.invoke(value)
            }

            2 -> {

                callback.invoke(value)
            }

            3, 4, 5 -> {

                callback.invoke(value)
            }

            6 -> {

                callback.invoke(value)
            }

            7 -> {

                callback.invoke(value)
            }

            else -> {

                callback.invoke(value)
            }
        }
    }
}
