// Stand-in for Cloud Firestore (com.google.firebase:firebase-firestore, not served here), not the library:
// an in-memory document store that answers reads, queries, writes and snapshot listeners in this process.
package com.google.firebase.firestore

import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.Timestamp

/**
 * Keeps every document in a map sorted by its full path. commit applies SET, UPDATE and DELETE
 * writes under one lock, working out dotted keys and FieldValue sentinels against a deep copy of
 * the old data. It then fires each watch, which recomputes its own snapshot and posts it to the
 * main thread, unless the watch was removed before the post runs.
 */
class FirebaseFirestore private constructor() {

    private val docs = java.util.TreeMap<String, Map<String, Any?>>()
    private val listeners = java.util.concurrent.CopyOnWriteArrayList<Watch>()
    private val main = Handler(Looper.getMainLooper())

    fun collection(collectionPath: String): CollectionReference = CollectionReference(this, collectionPath.trim('/'))

    fun document(documentPath: String): DocumentReference = DocumentReference(this, documentPath.trim('/'))

    fun batch(): WriteBatch = WriteBatch(this)

    internal fun read(path: String): Map<String, Any?>? = synchronized(docs) { docs[path] }

    internal fun readCollection(collectionPath: String): List<Pair<String, Map<String, Any?>>> = synchronized(docs) {
        docs.entries.filter { it.key.substringBeforeLast('/', "") == collectionPath }.map { it.key to it.value }
    }

    /** Applies writes (path -> new data, null deletes) as one step, then tells the listeners. */
    internal fun commit(writes: List<Write>): Task<Void> {
        synchronized(docs) {
            for (w in writes) {
                val old = docs[w.path]
                when (w.kind) {
                    Write.Kind.SET -> docs[w.path] = resolve(if (w.merge) old.orEmpty() else emptyMap(), w.data, w.merge)
                    Write.Kind.UPDATE -> {
                        // Writes earlier in the same batch stay applied and no listener fires,
                        // unlike the library, where a failed batch leaves every document
                        // unchanged.
                        if (old == null) return Tasks.forException(
                            FirebaseFirestoreException("No document to update: ${w.path}", FirebaseFirestoreException.Code.NOT_FOUND)
                        )
                        docs[w.path] = resolve(old, w.data, true)
                    }
                    Write.Kind.DELETE -> docs.remove(w.path)
                }
            }
        }
        // Every listener gets a new snapshot on every commit, even for documents it does not
        // cover, unlike the library, which raises events only when that document or query result
        // changes.
        listeners.forEach { it.fire() }
        return Tasks.forResult(null)
    }

    /** New data from old: dotted keys reach into maps, FieldValue sentinels are worked out. */
    @Suppress("UNCHECKED_CAST")
    private fun resolve(old: Map<String, Any?>, data: Map<String, Any?>, dotted: Boolean): Map<String, Any?> {
        val out = deepCopy(old) as MutableMap<String, Any?>
        for ((key, value) in data) {
            val parts = if (dotted) key.split('.') else listOf(key)
            var target = out
            for (p in parts.dropLast(1)) {
                target = (target[p] as? MutableMap<String, Any?>) ?: LinkedHashMap<String, Any?>().also { target[p] = it }
            }
            val last = parts.last()
            when (value) {
                is FieldValue.Delete -> target.remove(last)
                is FieldValue.ServerTimestamp -> target[last] = Timestamp.now()
                is FieldValue.Increment -> {
                    val cur = target[last] as? Number
                    target[last] = if (value.by is Double || cur is Double) (cur?.toDouble() ?: 0.0) + value.by.toDouble()
                    else (cur?.toLong() ?: 0L) + value.by.toLong()
                }
                is FieldValue.ArrayUnion -> {
                    val cur = (target[last] as? List<Any?>).orEmpty()
                    target[last] = cur + value.items.filter { it !in cur }
                }
                is FieldValue.ArrayRemove -> target[last] = (target[last] as? List<Any?>).orEmpty().filter { it !in value.items }
                else -> target[last] = value
            }
        }
        return out
    }

    private fun deepCopy(v: Any?): Any? = when (v) {
        is Map<*, *> -> LinkedHashMap<String, Any?>().also { m -> v.forEach { (k, x) -> m[k.toString()] = deepCopy(x) } }
        is List<*> -> v.map { deepCopy(it) }
        else -> v
    }

    internal fun <T> listen(snapshot: () -> T, listener: EventListener<T>): ListenerRegistration {
        lateinit var watch: Watch
        // As the library mutes a removed listener, a snapshot still on its way to it is dropped.
        watch = Watch({ val s = snapshot(); main.post { if (watch in listeners) listener.onEvent(s, null) } })
        listeners.add(watch)
        watch.fire()
        return ListenerRegistration { listeners.remove(watch) }
    }

    internal class Watch(val fire: () -> Unit)

    internal class Write(val kind: Kind, val path: String, val data: Map<String, Any?> = emptyMap(), val merge: Boolean = false) {
        enum class Kind { SET, UPDATE, DELETE }
    }

    companion object {
        private val shared by lazy { FirebaseFirestore() }

        @JvmStatic
        fun getInstance(): FirebaseFirestore = shared
    }
}
