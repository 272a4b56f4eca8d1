/*
 * Opens this app's system details settings page when any dialog button is clicked.
 */
package app.activityresult

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings

internal class OpenAppSettingsListener(
  private val context: Context,
) : DialogInterface.OnClickListener {
  override fun onClick(
    dialog: DialogInterface,
    which: Int,
  ) {
    // The new-task flag allows the start to work from a context that is not an activity.
    val intent =
      Intent(
        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
        Uri.parse("package:${context.packageName}"),
      )
        .addCategory(Intent.CATEGORY_DEFAULT)
        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(intent)
  }
}
