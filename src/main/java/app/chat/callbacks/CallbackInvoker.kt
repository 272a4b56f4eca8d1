/*
 * Wraps a no-argument callback as a one-argument function and picks its behaviour by type.
 */
package app.chat.callbacks

import com.afollestad.materialdialogs.MaterialDialog as AlertDialogBuilder

class CallbackInvoker(val type: Int, private val callback: () -> Any?) :
    Function1<Any?, Unit> {

    override fun invoke(o: Any?) {
        when (type) {
            0 -> {
                callback.invoke()
            }
            else -> {
                // Any non-zero type requires o to be the dialog, which is dismissed only after the
                // callback has run.
                val dialog = o as AlertDialogBuilder
                callback.invoke()
                dialog.dismiss()
            }
        }
    }
}
