/*
 * On a grant, refreshes the helper with its pending storage type; on a denial, resets the owning
 * manager.
 */
package app.activityresult

internal class PermissionCallback(
  private val owner: StoragePermissionManager,
) : (Boolean) -> Unit {
  override fun invoke(granted: Boolean) {
    if (granted) {
      storageHelper.refresh(storageHelper.pendingStorageType, null)
    } else {
      owner.reset()
    }
  }

  private val storageHelper: StorageHelper
    get() = owner.storageHelper
}
