/*
 * Receives document-picking events: launch, an incoming Intent, a picked document by index, a
 * picked folder or URI with their storage types, and dismissal; the intent and dismiss handlers
 * default to no-ops.
 */
package storage.picker

import android.content.Intent
import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import com.anggrayudi.storage.file.StorageType

interface DocumentPickerCallback {

    fun onLaunch()

    fun onIntentReceived(intent: Intent) {
    }

    fun onDocumentSelected(index: Int, document: DocumentFile)

    fun onFolderSelected(
        folder: DocumentFile,
        parentType: StorageType,
        name: String,
        storageType: StorageType
    )

    fun onUriSelected(
        name: String,
        uri: Uri,
        type: StorageType,
        optionType: StorageType
    )

    fun onDismiss() {
    }
}
