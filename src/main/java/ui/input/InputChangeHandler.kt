/*
 * Called with the dialog input's new text, it sets the positive button from emptiness and length,
 * then tells onChanged unless silent is set.
 */
package ui.input

import com.afollestad.materialdialogs.MaterialDialog as AlertDialogBuilder
import com.afollestad.materialdialogs.WhichButton as Sentiment
import com.afollestad.materialdialogs.actions.setActionButtonEnabled as setButtonEnabled

class InputChangeHandler(
        private val target: AlertDialogBuilder,
        private val suppressError: Boolean,
        private val maxLength: Int?,
        private val silent: Boolean,
        private val onChanged: ((AlertDialogBuilder, CharSequence) -> Unit)?
) :
        (CharSequence) -> Unit {

    override fun invoke(text: CharSequence) {
        if (!suppressError)
            target.setButtonEnabled(Sentiment.POSITIVE, text.isNotEmpty())
        if (maxLength != null) {
            // This runs after the emptiness check, so text over the layout's counter limit
            // disables the button again.
            target.invalidateInputMaxLength(suppressError)
        }
        if (!silent) {
            onChanged?.invoke(target, text)
        }
    }
}
