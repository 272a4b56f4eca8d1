/*
 * Focuses the target dialog's input field and asks the InputMethodManager to show the soft
 * keyboard; the dialog passed to invoke is ignored.
 */
package ui.input

import android.content.Context
import android.view.inputmethod.InputMethodManager
import com.afollestad.materialdialogs.MaterialDialog as AlertDialogBuilder
import com.afollestad.materialdialogs.input.getInputField as dialogEditText

class KeyboardShowAction(private val target: AlertDialogBuilder) : (AlertDialogBuilder) -> Unit {

    override fun invoke(builder: AlertDialogBuilder) {
        val editText = target.dialogEditText()
        // Posted to the view so focus and the keyboard request run later on the UI thread.
        editText.post {
            editText.requestFocus()
            (target.windowContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
        }
    }
}
