/*
 * Wraps a sink so that IOExceptions from write, flush and close go to onError instead of being
 * thrown, and marks the sink as failed.
 */
package app.cache

import app.logging.e_2
import app.logging.j0_2
import app.logging.o_2
import java.io.IOException

class FaultHidingSink(
    delegate: j0_2,
    val onError: (IOException) -> Unit
) : o_2(delegate) {
    // Set after the first I/O failure; later writes are discarded.
    var hasFailed = false

    override fun write(
        source: e_2,
        byteCount: Long
    ) {
        if (hasFailed) {
            // Skipping consumes the bytes from source, so the caller sees them as written even
            // though the delegate never gets them.
            source.skip(byteCount)
            return
        }

        try {
            super.write(source, byteCount)
        } catch (error: IOException) {
            hasFailed = true
            onError(error)
        }
    }

    override fun flush() {
        // Unlike write, flush and close still reach the delegate after a failure.
        try {
            super.flush()
        } catch (error: IOException) {
            hasFailed = true
            onError(error)
        }
    }

    override fun close() {
        try {
            super.close()
        } catch (error: IOException) {
            hasFailed = true
            onError(error)
        }
    }
}
