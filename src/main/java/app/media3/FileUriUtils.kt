package app.media3

import android.content.Context
import android.net.Uri

/**
 * Reads the file path that MediaStore keeps in the "_data" column of a content row.
 */
object FileUriUtils {
    /**
     * The "_data" value of the first row that [uri] and [selection] match, or null when there is
     * no context, no uri or no such row.
     */
    fun getDataColumn(context: Context?, uri: Uri?, selection: String?, selectionArgs: Array<String>?): String? {
        if (context == null || uri == null) return null
        context.contentResolver.query(uri, arrayOf("_data"), selection, selectionArgs, null)?.use { cursor ->
            if (cursor.moveToFirst()) return cursor.getString(cursor.getColumnIndexOrThrow("_data"))
        }
        return null
    }
}
