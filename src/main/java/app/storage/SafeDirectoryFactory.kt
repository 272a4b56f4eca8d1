package app.storage

import android.content.Context
import androidx.documentfile.provider.DocumentFile
import com.anggrayudi.storage.file.isWritable
import java.io.File

/**
 * Resolves [path] to a directory, creating it if needed, and wraps it as a [DocumentFile];
 * null when it is not a readable directory or the access check fails.
 */
class SafeDirectoryFactory(
  private val context: Context,
  private val path: String
) : () -> DocumentFile? {

  private val checkAccess: Boolean = true

  override fun invoke(): DocumentFile? {
    val file = File(path)
    // The result of mkdirs is ignored; isDirectory below catches failure, including a file already
    // at that path.
    file.mkdirs()
    if (file.isDirectory && file.canRead()) {
      // With checkAccess fixed at true, write access decides.
      if (checkAccess && file.isWritable(context) || !checkAccess) {
        return DocumentFile.fromFile(file)
      }
    }
    return null
  }
}
