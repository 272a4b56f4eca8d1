/*
 * Declares hooks a dialog calls on show, hide and dismiss, plus one that sizes its window from an
 * optional requested width.
 */
package app.dialog

import com.afollestad.materialdialogs.MaterialDialog as AlertDialogBuilder
import android.content.Context
import android.view.Window
import com.afollestad.materialdialogs.internal.main.DialogLayout

interface DialogBehavior {

  fun onShow(dialog: AlertDialogBuilder)

  fun onDismiss()

  fun onHide(dialog: AlertDialogBuilder)

  fun adjustWindow(
      context: Context,
      window: Window,
      view: DialogLayout,
      dialogWidth: Int?
  )
}
