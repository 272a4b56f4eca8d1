/*
 * Wraps a Uri and resolves a display name for it. For file-scheme URIs the name is the last
 * segment of the path. For any other scheme it is read from the content resolver's
 * OpenableColumns.DISPLAY_NAME column. The name is recomputed on every read, so content URIs query
 * the resolver each time. Equality, hash code and string form all come from the uri alone.
 */
package app.media.file

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File

class FileInfo(context: Context, @JvmField val uri: Uri) {
    @JvmField
    val appContext: Context = context.applicationContext

    val displayName: String?
        get() {
            val path: String? = if (uri.scheme == ContentResolver.SCHEME_FILE)
                uri.path
            else null
            val name: String? = if (path != null) File(path).name else null

            if (name != null) {
                return name
            }
            // Otherwise ask the content resolver for the display name.
            val returnCursor = appContext.contentResolver
                .query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
            // query returns null when no provider answers, and the name is then null.
            if (returnCursor == null) {
                return null
            }
            return returnCursor.use { cursor2 ->
                if (cursor2.moveToFirst()) {
                    val nameIndex = cursor2.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    // A column index of -1 means the provider did not return the display-name
                    // column.
                    if (nameIndex != -1) {
                        cursor2.getString(nameIndex)
                    } else null
                } else null
            }
        }

    override fun equals(other: Any?): Boolean {
        return other === this || (other is FileInfo && other.uri == this@FileInfo.uri)
    }

    override fun hashCode(): Int {
        return uri.hashCode()
    }

    override fun toString(): String {
        return uri.toString()
    }
}
