/*
 * Reads the target dialog's current input text, or empty text if it is null, and hands it with
 * that dialog to the callback; the invoked dialog argument is ignored.
 */
package ui.input

import com.afollestad.materialdialogs.MaterialDialog as AlertDialogBuilder
import com.afollestad.materialdialogs.input.getInputField as dialogEditText

class TextChangeConsumer(
        private val target: AlertDialogBuilder,
        private val callback: (AlertDialogBuilder, CharSequence) -> Unit
) : (AlertDialogBuilder) -> Unit {

    override fun invoke(builder: AlertDialogBuilder) {
        val currentText = target.dialogEditText()
            .text ?: ""
        callback.invoke(target, currentText)
    }
}
