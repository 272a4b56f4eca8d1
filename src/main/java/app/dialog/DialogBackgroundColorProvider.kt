/*
 * Resolves the floating background color from the dialog's window context theme each time it is
 * invoked.
 */
package app.dialog

import com.afollestad.materialdialogs.MaterialDialog as AlertDialogBuilder
import com.afollestad.materialdialogs.utils.MDUtil
import com.afollestad.materialdialogs.R

class DialogBackgroundColorProvider(
  private val dialog: AlertDialogBuilder
) : Function0<Int> {
  override fun invoke(): Int {
    val attr = R.attr.colorBackgroundFloating
    return MDUtil.resolveColor(dialog.windowContext, attr = attr)
  }
}
