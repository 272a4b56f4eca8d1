/*
 * Closes the wrapped dialog when invoked and returns Unit; the clicked-dialog argument is ignored
 * and every kind behaves the same.
 */
package app.chat.callbacks

import com.afollestad.materialdialogs.MaterialDialog as AlertDialogBuilder

class DismissDialogCallback(val dialog: AlertDialogBuilder, val kind: Int) : Function1<Any?, Any?> {
	override public fun invoke(clickedDialog: Any?): Any? {
		when (this.kind) {
		0 -> {
			val alertDialogBuilder = this.dialog
			alertDialogBuilder.dismiss()
			return Unit
		}
		else -> {
			val alertDialogBuilder = this.dialog
			alertDialogBuilder.dismiss()
			return Unit
		}
		}
	}

}
