/*
 * Resets the owning storage permission manager on any dialog click, whichever button was pressed.
 */
package app.activityresult

import android.content.DialogInterface

internal class RetryClickListener(
  private val owner: StoragePermissionManager,
) : DialogInterface.OnClickListener {
  override fun onClick(
    dialog: DialogInterface,
    which: Int,
  ) {
    owner.reset()
  }
}
