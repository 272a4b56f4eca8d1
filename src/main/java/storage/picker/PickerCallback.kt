/*
 * Event hooks for launch, an incoming Intent, an indexed result or option, and dismissal; the
 * intent and dismiss hooks default to no-ops.
 */
package storage.picker

import android.content.Intent
import androidx.documentfile.provider.DocumentFile
import com.anggrayudi.storage.file.StorageType

interface PickerCallback {

    fun onLaunch()

    fun onIntentReceived(intent: Intent) {
    }

    fun onResultSelected(index: Int, requestCode: StorageType)

    fun onOptionSelected(index: Int, requestCode: DocumentFile)

    fun onDismiss() {
    }
}
