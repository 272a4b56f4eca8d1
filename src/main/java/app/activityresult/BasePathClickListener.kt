/*
 * Applies the storage settings given at construction when any dialog button is clicked, whichever
 * button it was.
 */
package app.activityresult

import android.content.DialogInterface
import com.anggrayudi.storage.file.StorageType

internal class BasePathClickListener(
  private val owner: StoragePermissionManager,
  private val expectedStorageType: StorageType,
  private val expectedBasePath: String,
) : DialogInterface.OnClickListener {
  override fun onClick(
    dialog: DialogInterface,
    which: Int,
  ) {
    // The same storage type is passed as both the chosen and the expected type, along with the
    // fixed base path.
    storageHelper.applyStorage(
      storageType = expectedStorageType,
      expectedStorageType = expectedStorageType,
      expectedBasePath = expectedBasePath,
    )
  }

  private val storageHelper: StorageHelper
    get() = owner.storageHelper
}
