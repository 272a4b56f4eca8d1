/*
 * Keeps one shared java.util.logging Logger named okio.Okio for reuse.
 */
package app.logging

import java.util.logging.Logger

object OkioLogHolder {
    val logger: Logger = Logger.getLogger("okio.Okio")
}
