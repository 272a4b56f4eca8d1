package app.belverix

import androidx.activity.ComponentActivity

class ResultDispatchRunnable(
    val owner: ComponentActivity.g,
    val requestCode: Int,
    val result: i.a_2.a_3<*>,
) : Runnable {
    override fun run() {
        val owner: h.e_2 = this.owner
        val parsedResult = result.a
        val key = owner.a[requestCode]
        // A request code with no registered key is dropped.
        if (key == null) {
            return
        }
        val callbackEntry = owner.e[key]
        val callback = callbackEntry?.a
        if (callback == null) {
            // Remove the potential result with the key before storing a new one
            owner.g.remove(key)
            owner.f[key] = parsedResult
            return
        }
        // Delivered only if the key was still in d, and the removal stops a second delivery.
        if (owner.d.remove(key)) {
            @Suppress("UNCHECKED_CAST")
            (callback as h.a_2<Any?>).onActivityResult(parsedResult)
        }
    }
}
