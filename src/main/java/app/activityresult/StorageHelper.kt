package app.activityresult

import android.content.Context
import androidx.activity.ComponentActivity
import com.anggrayudi.storage.SimpleStorage
import com.anggrayudi.storage.callback.StorageAccessCallback
import com.anggrayudi.storage.file.FileFullPath
import com.anggrayudi.storage.file.StorageType
import storage.picker.PickerCallback

/**
 * Asks for access to a storage root through SimpleStorage, which opens the system folder picker
 * and reports to [storageAccessCallback]. Each request remembers its request code and storage type
 * so a retry asks again for the same.
 */
class StorageHelper(activity: ComponentActivity) {
    val storage = SimpleStorage(activity)

    var storageAccessCallback: StorageAccessCallback?
        get() = storage.storageAccessCallback
        set(value) {
            storage.storageAccessCallback = value
        }

    /** Takes the picker's results in place of the default callback while set. */
    var accessHandler: PickerCallback? = null

    val requestCode: Int
        get() = storage.requestCodeStorageAccess

    var pendingRequestCode = requestCode
    var pendingStorageType = StorageType.UNKNOWN

    fun getContext(): Context = storage.context

    fun requestAccess(
        requestCode: Int,
        initialPath: FileFullPath?,
        expectedStorageType: StorageType = StorageType.UNKNOWN,
        expectedBasePath: String = "",
    ) {
        pendingRequestCode = requestCode
        pendingStorageType = expectedStorageType
        storage.requestStorageAccess(requestCode, initialPath, expectedStorageType, expectedBasePath)
    }

    /** Starts a new request; [initialPath] is where the picker opens, if known. */
    fun registerRequest(requestCode: Int, initialPath: FileFullPath?) = requestAccess(requestCode, initialPath)

    /** Asks again for [storageType] under the pending request code. */
    fun refresh(storageType: StorageType, initialPath: FileFullPath?) =
        requestAccess(pendingRequestCode, initialPath, storageType)

    fun launch(storageType: StorageType) = requestAccess(pendingRequestCode, null, storageType)

    /** Asks again, opening the picker at [expectedBasePath] of [storageType]. */
    fun applyStorage(storageType: StorageType, expectedStorageType: StorageType, expectedBasePath: String?) {
        val basePath = expectedBasePath.orEmpty()
        requestAccess(
            pendingRequestCode,
            FileFullPath(getContext(), storageType, basePath),
            expectedStorageType,
            basePath,
        )
    }
}
