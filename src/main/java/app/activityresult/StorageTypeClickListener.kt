/*
 * Applies a chosen storage type checked against an expected one when a dialog button is clicked,
 * with no base path.
 */
package app.activityresult

import android.content.DialogInterface
import com.anggrayudi.storage.file.StorageType

internal class StorageTypeClickListener(
  private val owner: StoragePermissionManager,
  private val storageType: StorageType,
  private val expectedStorageType: StorageType,
) : DialogInterface.OnClickListener {
  override fun onClick(
    dialog: DialogInterface,
    which: Int,
  ) {
    storageHelper.applyStorage(
      storageType = storageType,
      expectedStorageType = expectedStorageType,
      expectedBasePath = null,
    )
  }

  /**
   * Read from the owner on each access rather than captured at construction.
   */
  private val storageHelper: StorageHelper
    get() = owner.storageHelper
}
