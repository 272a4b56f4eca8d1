package app.chat.callbacks

import com.afollestad.materialdialogs.MaterialDialog as AlertDialogBuilder

/**
 * Dismisses [dialog] when invoked. Kind 0 is used by
 * ViewMediaFragmentV2, any other kind by RecordedGlipsActivity.
 */
class DialogDismissCallback2(
    private val dialog: AlertDialogBuilder,
    private val kind: Int
) : Function1<Any?, Any?> {
    /**
     * Both kinds simply dismiss the dialog, ignore the argument and return Unit.
     */
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                dialog.dismiss()
            }
            else -> {
                dialog.dismiss()
            }
        }
        return Unit
    }
}
