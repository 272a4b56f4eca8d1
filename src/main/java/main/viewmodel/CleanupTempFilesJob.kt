/*
 * Removes temporary media under the app's files directory and trims the cached audio folder.
 */
package main.viewmodel

import android.content.Context
import java.io.File

suspend fun cleanupTempFiles(appContext: Context) {
    val filesDir = appContext.filesDir
    File(filesDir.absolutePath, "montage").deleteRecursively()

    val cachedDir = File(filesDir.absolutePath, "Cached")
    File(cachedDir.absolutePath, "Movies")
        .deleteRecursively()

    File(cachedDir.absolutePath, "Audio")
        .listFiles()
        ?.let { files ->
            if (files.size > 20) {
                // With 25 files, the first 20 in listFiles order are deleted and 5 remain.
                files.take(20).forEach { it.delete() }
            }
        }
}
