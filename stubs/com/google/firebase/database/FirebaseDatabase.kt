// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database, not served here), not the library:
// one in-memory JSON tree with value listeners, in this process.
package com.google.firebase.database

import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.firestore.BeanMapper
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Keeps one tree of nested maps for the whole process. A write replaces the node at its path, and
 * a null value removes it. After a write, each listener whose path is an ancestor, a descendant or
 * the same as the written path gets a fresh snapshot, posted to the main thread.
 */
class FirebaseDatabase private constructor() {
    internal val root = LinkedHashMap<String, Any?>()
    internal val listeners = java.util.concurrent.CopyOnWriteArrayList<Pair<DatabaseReference, ValueEventListener>>()
    internal val main = Handler(Looper.getMainLooper())

    fun getReference(): DatabaseReference = DatabaseReference(this, emptyList())

    fun getReference(path: String): DatabaseReference = DatabaseReference(this, split(path))

    @Suppress("UNCHECKED_CAST")
    internal fun read(path: List<String>): Any? = synchronized(root) {
        var cur: Any? = root
        for (p in path) cur = (cur as? Map<String, Any?>)?.get(p) ?: return null
        copy(cur)
    }

    @Suppress("UNCHECKED_CAST")
    internal fun write(path: List<String>, value: Any?) {
        synchronized(root) {
            if (path.isEmpty()) {
                root.clear(); (value as? Map<String, Any?>)?.let { root.putAll(it) }
            } else {
                var cur: MutableMap<String, Any?> = root
                for (p in path.dropLast(1)) {
                    cur = (cur[p] as? MutableMap<String, Any?>) ?: LinkedHashMap<String, Any?>().also { cur[p] = it }
                }
                if (value == null) cur.remove(path.last()) else cur[path.last()] = value
            }
        }
        for ((ref, l) in listeners) {
            if (related(ref.path, path)) notify(ref, l)
        }
    }

    internal fun notify(ref: DatabaseReference, listener: ValueEventListener) {
        val snapshot = DataSnapshot(ref, read(ref.path))
        main.post { listener.onDataChange(snapshot) }
    }

    private fun related(a: List<String>, b: List<String>) = a.take(b.size) == b.take(a.size)

    private fun copy(v: Any?): Any? = when (v) {
        is Map<*, *> -> LinkedHashMap<String, Any?>().also { m -> v.forEach { (k, x) -> m[k.toString()] = copy(x) } }
        is List<*> -> v.map { copy(it) }
        else -> v
    }

    companion object {
        private val shared by lazy { FirebaseDatabase() }

        @JvmStatic
        fun getInstance(): FirebaseDatabase = shared

        internal fun split(path: String) = path.split('/').filter { it.isNotEmpty() }
    }
}

class DatabaseReference internal constructor(private val db: FirebaseDatabase, internal val path: List<String>) {
    val key: String? get() = path.lastOrNull()

    fun child(pathString: String): DatabaseReference = DatabaseReference(db, path + FirebaseDatabase.split(pathString))

    fun setValue(value: Any?): Task<Void> {
        db.write(path, BeanMapper.encode(value))
        // The task is already complete when it is returned, unlike the library, whose task
        // completes only once the server has accepted the write.
        return Tasks.forResult(null)
    }

    fun removeValue(): Task<Void> = setValue(null)

    fun addValueEventListener(listener: ValueEventListener): ValueEventListener {
        db.listeners.add(this to listener)
        db.notify(this, listener)
        return listener
    }

    fun addListenerForSingleValueEvent(listener: ValueEventListener) = db.notify(this, listener)

    fun removeEventListener(listener: ValueEventListener) {
        db.listeners.removeAll { it.second === listener && it.first.path == path }
    }
}

class DataSnapshot internal constructor(private val ref: DatabaseReference, private val value: Any?) {
    val key: String? get() = ref.key

    fun exists(): Boolean = value != null

    fun hasChildren(): Boolean = (value as? Map<*, *>)?.isNotEmpty() == true

    val childrenCount: Long get() = ((value as? Map<*, *>)?.size ?: 0).toLong()

    val children: Iterable<DataSnapshot>
        get() = (value as? Map<*, *>)?.map { (k, v) -> DataSnapshot(ref.child(k.toString()), v) } ?: emptyList()

    fun child(path: String): DataSnapshot {
        var cur: Any? = value
        for (p in FirebaseDatabase.split(path)) cur = (cur as? Map<*, *>)?.get(p)
        return DataSnapshot(ref.child(path), cur)
    }

    fun getValue(): Any? = value

    fun <T> getValue(valueType: Class<T>): T? = BeanMapper.decode(value, valueType)

    fun <T> getValue(t: GenericTypeIndicator<T>): T? = BeanMapper.decode(value, t.type)
}

/** Carries a generic type to getValue through an anonymous subclass. */
abstract class GenericTypeIndicator<T> {
    internal val type: Type
        get() = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
}

interface ValueEventListener {
    fun onDataChange(snapshot: DataSnapshot)

    /**
     * This stub never calls onCancelled, unlike the library, which calls it when a read is denied
     * or fails.
     */
    fun onCancelled(error: DatabaseError)
}

class DatabaseError internal constructor(val code: Int, val message: String) {
    fun toException(): DatabaseException = DatabaseException(message)
}

class DatabaseException(message: String) : RuntimeException(message)
