/*
 * Loads the local glip map and collects every key whose clippedAt lies before a cutoff, then
 * removes those keys in a second pass. It saves the reduced map and then rewrites the log file at
 * GlipLogger.filePath.
 */
package app.selvedex.ui

import app.selvedex.clips.GlipLogger
import app.selvedex.clips.LocalGlipStore
import java.io.File
import java.io.FileOutputStream
import java.util.Calendar

/**
 * Removes local glips clipped more than three days ago and trims the log file to 300 lines.
 */
class CacheCleanupCoroutine {
    fun cleanUp() {
        val localGlips = LocalGlipStore.loadLocalGlips()
        val deletionNames = arrayListOf<String>()
        val itr = Calendar.getInstance()
        itr.add(Calendar.DAY_OF_YEAR, -3)
        val time = itr.time.time
        // Keys are gathered first and removed afterwards, so the map is not changed while it is
        // being iterated.
        for ((key, value) in localGlips) {
            if (value.clippedAt < time) {
                deletionNames.add(key)
            }
        }
        deletionNames.forEach {
            localGlips.remove(it)
        }
        LocalGlipStore.saveLocalGlips(localGlips)
        clearFirebaseDebugFile()
    }

    private fun clearFirebaseDebugFile() {
        val fileName = GlipLogger.filePath
        val file = File(fileName)
        if (file.exists()) {
            val charset = Charsets.UTF_8
            val lines = file.readLines(charset)
            // A file with 300 lines or fewer keeps them all. Joining with "\n" drops any trailing
            // newline.
            val filtered = lines.takeLast(300)
            val text = filtered.joinToString("\n")
            FileOutputStream(file).use { it.write(text.toByteArray(charset)) }
        }
    }
}
