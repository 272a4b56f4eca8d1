/*
 * Runs one command string through MediaUtils.executeCommand when invoked and turns the session's
 * return code into a Boolean, logging each outcome.
 */
package app.editor.video

import android.util.Log
import app.logging.AppLogger
import app.media.MediaUtils
import app.media3.logException

class EditCommandRunner(private val command: String) {

    operator fun invoke(): Boolean {
        val session = MediaUtils.executeCommand(command)
        // Only 0 yields true; 255 is logged as a user cancel, and every other code is handled as a
        // failure.
        val rc = session.returnCode.value

        return when (rc) {
            0 -> {
                AppLogger.info("Command execution completed successfully.")
                true
            }
            255 -> {
                AppLogger.info("Command execution cancelled by user.")
                false
            }
            else -> {
                AppLogger.info(
                    String.format(
                        "Command execution failed with rc=%d and the output below.",
                        rc
                    )
                )
                Log.d(
                    "ffmpeg",
                    session.output
                )
                // This exception is never thrown; it only carries the command text into the
                // printed stack trace and logException.
                val exception = Exception("error running ffmpeg edit command: $command")
                exception.printStackTrace()
                exception.logException()
                false
            }
        }
    }
}
