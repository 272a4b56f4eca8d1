package ui.input

import com.afollestad.materialdialogs.MaterialDialog as AlertDialogBuilder

class KeyboardShowAction(private val target: AlertDialogBuilder) : (AlertDialogBuilder) -> Unit {

    override fun invoke(builder: AlertDialogBuilder) {
        val editText = target.dialogEditText()
        // Posted rather than run directly, so it runs after pending UI-queue work.
        editText.post(KeyboardShowRunnable(editText, target))
    }
}
