/*
 * Puts the cursor at the end of the given text in the EditText; the dialog argument is unused.
 */
package ui.input

import android.widget.EditText
import com.afollestad.materialdialogs.MaterialDialog as AlertDialogBuilder

class SelectionMover(private val editText: EditText, private val text: CharSequence) :
        (AlertDialogBuilder) -> Unit {

    override fun invoke(builder: AlertDialogBuilder) {
        editText.setSelection(text.length)
    }
}
