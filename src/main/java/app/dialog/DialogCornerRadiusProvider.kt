/*
 * Reads the default dialog corner radius in pixels from the dialog context's resources on each
 * invoke.
 */
package app.dialog

import com.afollestad.materialdialogs.MaterialDialog as AlertDialogBuilder

class DialogCornerRadiusProvider(
  private val dialog: AlertDialogBuilder
) : Function0<Float> {
  override fun invoke(): Float {
    return dialog.context.resources.getDimension(com.afollestad.materialdialogs.R.dimen.md_dialog_default_corner_radius)
  }
}
