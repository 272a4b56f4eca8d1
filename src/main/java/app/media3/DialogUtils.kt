/*
 * Builds OK/Cancel dialogs on the given context and shows each one as soon as it is built. The
 * text prompt has its own builder. The delete helpers and the untitled show all go through the
 * private confirm builder. Cancel has a null listener, so it only closes the dialog.
 */
package app.media3

import android.content.Context
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import glip.gg.R

/** The app's plain confirm and input dialogs. */
object DialogUtils {

    /** Asks for one line of text; [onInput] gets the trimmed text when it is not blank. */
    fun showInputDialog(context: Context, title: String, onInput: (String) -> Any?) {
        // A new EditText is made for each call. The OK handler captures it and reads its text only
        // when OK is pressed.
        val input = EditText(context)
        AlertDialog.Builder(context)
            .setTitle(title)
            .setView(input)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val text = input.text.toString().trim()
                // Whitespace-only input trims to empty, so OK on "   " closes the dialog without
                // calling onInput.
                if (text.isNotEmpty()) onInput(text)
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /**
     * Same rule as showInputDialog, under the type_caption title: a blank caption never reaches
     * onCaption.
     */
    fun showCaptionEditDialog(context: Context, onCaption: (String) -> Any?) {
        showInputDialog(context, context.getString(R.string.type_caption), onCaption)
    }

    /** Runs [onConfirm] once the user confirms the delete. */
    fun showDeleteConfirmDialog(context: Context, onConfirm: () -> Any?) {
        confirm(context, context.getString(R.string.delete_video), onConfirm)
    }

    /**
     * showDeleteConfirmation, confirmDelete and openDialog are the same call as
     * showDeleteConfirmDialog, with the delete_video title.
     */
    fun showDeleteConfirmation(context: Context, onConfirm: () -> Any?) =
        showDeleteConfirmDialog(context, onConfirm)

    fun confirmDelete(context: Context, onConfirm: () -> Any?) =
        showDeleteConfirmDialog(context, onConfirm)

    fun openDialog(context: Context, onConfirm: () -> Any?) =
        showDeleteConfirmDialog(context, onConfirm)

    /**
     * The same confirm dialog with a null title.
     */
    fun show(context: Context, onConfirm: () -> Any?) {
        confirm(context, null, onConfirm)
    }

    /**
     * onConfirm runs only from OK. Cancel closes the dialog without calling it.
     */
    private fun confirm(context: Context, title: String?, onConfirm: () -> Any?) {
        AlertDialog.Builder(context)
            .setTitle(title)
            .setPositiveButton(android.R.string.ok) { _, _ -> onConfirm() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
