package ui.input

import com.afollestad.materialdialogs.MaterialDialog as AlertDialogBuilder
import com.afollestad.materialdialogs.WhichButton as Sentiment
import com.afollestad.materialdialogs.actions.setActionButtonEnabled as setButtonEnabled
import com.afollestad.materialdialogs.input.getInputField as dialogEditText
import com.afollestad.materialdialogs.input.getInputLayout as dialogInputLayout

/**
 * Invalidates input for the maximum length as necessary. If the max length is set and the input
 * currently exceeds it, the positive button will be disabled.
 *
 * @param force True to run the check even when the input is empty.
 */
fun AlertDialogBuilder.invalidateInputMaxLength(force: Boolean) {
    val editText = dialogEditText()
    val length = editText.text?.length ?: 0
    // Empty input keeps its current button state unless forced.
    if (!force && length == 0) return

    val layout = dialogInputLayout()
    val max = layout.counterMaxLength
    // A counter max of zero or less means no limit is applied.
    if (max > 0) {
        setButtonEnabled(Sentiment.POSITIVE, length <= max)
    }
}
