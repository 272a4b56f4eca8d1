package unnamed

import java.io.EOFException
import okio.Buffer
import org.koin.core.module.Module
import org.koin.dsl.module

val koinModule: Module = module { ActionDispatcher(0).invoke(this) }

/**
 * Returns true if the first (up to 16) code points of [buffer] contain no
 * control characters other than whitespace.
 */
fun isPlainText(buffer: Buffer): Boolean {
    return try {
        val prefix = Buffer()
        // Sixteen code points take at most 64 UTF-8 bytes, and copying leaves buffer unread.
        val byteCount = buffer.size.coerceAtMost(64L)
        buffer.copyTo(prefix, 0, byteCount)
        for (i in 0..15) {
            if (prefix.exhausted()) {
                break
            }
            val codePoint: Int = prefix.readUtf8CodePoint()
            if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                return false
            }
        }
        true
    } catch (e: EOFException) {
        false
    }
}
