/*
 * Runs every listener in the list, in order, with the dialog as receiver.
 */
package app.dialog2

import com.afollestad.materialdialogs.MaterialDialog as AlertDialogBuilder

internal fun ArrayList<(AlertDialogBuilder).() -> Unit>.invokeAll(dialog: AlertDialogBuilder) {
    forEach { listener -> dialog.listener() }
}
