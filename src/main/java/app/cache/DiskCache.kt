/*
 * Wraps a DiskLruCache of the given maximum size as a Cache2, hashing every string key before it
 * reaches the cache. get wraps the cache's indexed lookup in a CacheSnapshot, and edit wraps
 * cache.snapshot in a CacheEditor. Each wrapper can turn into the other: it releases its own hold
 * on the entry, then reopens the same key. Both switches lock on the shared DiskLruCache, so the
 * release and the reopen happen as one step for other threads.
 */
package app.cache

import p30.b_2
import app.logging.c0_2
import app.logging.i_2
import app.logging.m_2
import app.logging.w_2

class DiskCache(
    size: Long,
    directory: c0_2,
    fileSystem: w_2,
    ioDispatcher: b_2
) : Cache2 {

    val cache = DiskLruCache(
        fileSystem = fileSystem,
        directory = directory,
        ioDispatcher = ioDispatcher,
        maxSize = size
    )

    override val fileSystem: m_2 = fileSystem

    // Entries are stored under the SHA-256 hex digest of the key.
    override fun get(key: String): CacheSnapshot? {
        // Returns null when the cache has nothing for the digest; get and edit hash the same way,
        // so they address the same entry.
        return cache[i_2.a_2.c(key).f("SHA-256").h()]
            ?.let(::CacheSnapshot)
    }

    override fun edit(key: String): CacheEditor? {
        return cache.snapshot(i_2.a_2.c(key).f("SHA-256").h())
            ?.let(::CacheEditor)
    }

    // Index 0 holds the metadata file, index 1 the data file.
    class CacheSnapshot(val entry: DiskLruCache.Editor) {

        val data: c0_2 get() = entry.file(1)

        val metadata: c0_2 get() = entry.file(0)

        /**
         * Commits the entry with complete(true) and reopens it under the cache lock, so no other
         * caller can change it in between.
         */
        fun edit(): CacheEditor? {
            val cache = entry.cache
            val snapshot = synchronized(cache) {
                entry.complete(true)
                cache.snapshot(entry.entry.key)
            }
            return snapshot?.let(::CacheEditor)
        }

        /**
         * complete(false) releases the entry without committing it.
         */
        fun abort() = entry.complete(false)
    }

    class CacheEditor(
        val snapshot: DiskLruCache.Snapshot
    ) : Cache2.EditorHandle {

        override val data: c0_2
            get() = snapshot.file(1)
        override val metadata: c0_2
            get() = snapshot.file(0)

        /**
         * Returns null if the key no longer resolves after the close.
         */
        override fun openSnapshot(): CacheSnapshot? {
            val cache = snapshot.cache
            val editor = synchronized(cache) {
                snapshot.close()
                cache[snapshot.entry.key]
            }
            return editor?.let(::CacheSnapshot)
        }

        override fun close() = snapshot.close()
    }
}
