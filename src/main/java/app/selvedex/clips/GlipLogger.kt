/*
 * Writes a timestamped line per call both to AppLogger and to glip_logs.txt in the app's logs
 * folder, appending across calls.
 */
package app.selvedex.clips

import app.logging.AppLogger
import app.media4.getLogsDir
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import tv.heyo.app.HeyoApplication

object GlipLogger {

    // Date format
    val dateFormat = SimpleDateFormat("dd/MM/yyyy hh:mm:ss.SSS")
    /**
     * Recomputed on each access rather than stored.
     */
    val filePath: String
        get() {
            return getLogsDir(HeyoApplication.instance).absolutePath + "/glip_logs.txt"
        }


    fun writeLog(message: String, clipId: String) {
        // For clip c7 and message done, the line reads "<timestamp>:c7: done".
        val logMessage = "${dateFormat.format(Date())}:$clipId: $message"
        AppLogger.log(logMessage)

        // Check for the file exists or not
        val logFile = File(filePath)
        if (!logFile.exists()) {
            try {
                logFile.createNewFile()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }

        // Write log file
        try {
            // true to append to the file
            BufferedWriter(FileWriter(logFile, true)).use { buf ->
                buf.append(logMessage)
                buf.newLine()
            }
        } catch (e: IOException) {
            // Write failures are printed and swallowed, so an IOException never reaches the
            // caller.
            e.printStackTrace()
        }

    }
}
