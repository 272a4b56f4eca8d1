package app.chat.callbacks

import com.google.android.gms.tasks.OnSuccessListener

class SuccessCallbackRouter(private val delegate: Any, private val type: Int) : OnSuccessListener<Any?> {
    override fun onSuccess(t: Any?) {
        when (type) {
            // Types 0–5 forward the raw result unchanged.
            0 -> (delegate as (Any?) -> Unit).invoke(t)
            1 -> (delegate as (Any?) -> Unit).invoke(t)
            2 -> (delegate as (Any?) -> Unit).invoke(t)
            3 -> (delegate as (Any?) -> Unit).invoke(t)
            4 -> {
                val cb = delegate as (Any?) -> Unit
                val source = t
                cb(source)
            }
            5 -> (delegate as (Any?) -> Unit).invoke(t)
            else -> {
                // Library code merged in here by R8 (a Play services result forwarded to its own
                // listener): the app builds no router of the other kinds.
            }
        }
    }
}
