/*
 * Derives a file's cache key from its path, and appends the last-modified time when enabled so
 * that an edited file no longer matches its old entry.
 */
package app.cache2

import app.imageloader.RequestContext
import java.io.File

public class FileCacheKeyGenerator(
    private val useLastModified: Boolean,
) : CacheKeyGenerator<File> {
    override fun generateKey(data: File, context: RequestContext): String {
        return if (useLastModified) "${data.path}:${data.lastModified()}" else data.path
    }
}
