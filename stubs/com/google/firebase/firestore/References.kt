// Stand-in for Cloud Firestore's references and queries (com.google.firebase:firebase-firestore), not the library:
// they read and write the in-memory store of FirebaseFirestore and filter, order and page its documents.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.Timestamp
import java.util.UUID

/**
 * Each filter, order, limit or cursor call returns a new Query that holds the added condition. A
 * query runs only when get or a snapshot listener asks for it. Running reads the documents
 * directly under the collection, keeps those that pass every filter, and sorts them by the orders
 * with the path as the tie-break. It then drops rows up to the startAfter cursor and applies the
 * limit. Values are compared across types in Firestore's type order.
 */
open class Query internal constructor(
    val firestore: FirebaseFirestore,
    internal val collectionPath: String,
    private val filters: List<(Map<String, Any?>) -> Boolean> = emptyList(),
    private val orders: List<Pair<String, Direction>> = emptyList(),
    private val limit: Long = -1,
    private val after: DocumentSnapshot? = null,
) {
    enum class Direction { ASCENDING, DESCENDING }

    private fun with(
        filter: ((Map<String, Any?>) -> Boolean)? = null,
        order: Pair<String, Direction>? = null,
        limit: Long = this.limit,
        after: DocumentSnapshot? = this.after,
    ) = Query(firestore, collectionPath, filters + listOfNotNull(filter), orders + listOfNotNull(order), limit, after)

    /**
     * A missing field reads as null here, so a null value also matches documents without the
     * field, unlike the library, which matches only fields stored as null.
     */
    fun whereEqualTo(field: String, value: Any?): Query = with({ compare(fieldOf(it, field), BeanMapper.encode(value)) == 0 })

    /**
     * Documents without the field pass, since the field reads as null, unlike the library, which
     * leaves out documents where the field does not exist.
     */
    fun whereNotEqualTo(field: String, value: Any?): Query = with({ compare(fieldOf(it, field), BeanMapper.encode(value)) != 0 })

    fun whereGreaterThan(field: String, value: Any): Query = with({ cmpOrNull(it, field, value)?.let { c -> c > 0 } == true })

    fun whereLessThan(field: String, value: Any): Query = with({ cmpOrNull(it, field, value)?.let { c -> c < 0 } == true })

    fun whereArrayContains(field: String, value: Any): Query =
        with({ (fieldOf(it, field) as? List<*>)?.any { x -> compare(x, BeanMapper.encode(value)) == 0 } == true })

    /**
     * An empty list is accepted and matches nothing, unlike the library, which rejects an empty
     * list for in filters.
     */
    fun whereIn(field: String, values: List<Any?>): Query =
        with({ doc -> values.any { compare(fieldOf(doc, field), BeanMapper.encode(it)) == 0 } })

    fun orderBy(field: String): Query = orderBy(field, Direction.ASCENDING)

    fun orderBy(field: String, direction: Direction): Query =
        with(filter = { fieldOf(it, field) != null }, order = field to direction)

    /**
     * Any value is accepted and a negative one means no limit, unlike the library, which requires
     * a positive limit.
     */
    fun limit(limit: Long): Query = with(limit = limit)

    fun startAfter(snapshot: DocumentSnapshot): Query = with(after = snapshot)

    fun get(): Task<QuerySnapshot> = Tasks.forResult(run())

    fun addSnapshotListener(listener: EventListener<QuerySnapshot>): ListenerRegistration = firestore.listen({ run() }, listener)

    private fun run(): QuerySnapshot {
        var rows = firestore.readCollection(collectionPath).filter { (_, data) -> filters.all { f -> f(data) } }
        val byOrder = Comparator<Pair<String, Map<String, Any?>>> { a, b ->
            for ((field, dir) in orders) {
                val c = compare(fieldOf(a.second, field), fieldOf(b.second, field))
                if (c != 0) return@Comparator if (dir == Direction.ASCENDING) c else -c
            }
            a.first.compareTo(b.first)
        }
        rows = rows.sortedWith(byOrder)
        if (after != null) {
            val cursor = after.reference.path to (after.data ?: emptyMap())
            rows = rows.filter { byOrder.compare(it, cursor) > 0 }
        }
        if (limit >= 0) rows = rows.take(limit.toInt())
        return QuerySnapshot(this, rows.map { (path, data) -> QueryDocumentSnapshot(DocumentReference(firestore, path), data) })
    }

    private fun cmpOrNull(doc: Map<String, Any?>, field: String, value: Any): Int? {
        val v = fieldOf(doc, field) ?: return null
        val other = BeanMapper.encode(value)
        if (rank(v) != rank(other)) return null
        return compare(v, other)
    }

    internal companion object {
        fun fieldOf(doc: Map<String, Any?>, path: String): Any? {
            var cur: Any? = doc
            for (p in path.split('.')) cur = (cur as? Map<*, *>)?.get(p) ?: return null
            return cur
        }

        private fun rank(v: Any?): Int = when (v) {
            null -> 0; is Boolean -> 1; is Number -> 2; is Timestamp -> 3; is String -> 4
            is DocumentReference -> 5; is List<*> -> 6; is Map<*, *> -> 7; else -> 8
        }

        /** Firestore's value order: null < booleans < numbers < timestamps < strings < references < arrays < maps. */
        fun compare(a: Any?, b: Any?): Int {
            val ra = rank(a); val rb = rank(b)
            if (ra != rb) return ra.compareTo(rb)
            // Maps are ordered by their string form here, unlike the library, which orders maps by
            // their keys and then their values.
            return when (a) {
                is Boolean -> a.compareTo(b as Boolean)
                is Number -> if (a is Long && b is Long) a.compareTo(b) else a.toDouble().compareTo((b as Number).toDouble())
                is Timestamp -> a.compareTo(b as Timestamp)
                is String -> a.compareTo(b as String)
                is DocumentReference -> a.path.compareTo((b as DocumentReference).path)
                is List<*> -> {
                    val lb = b as List<*>
                    for (i in 0 until minOf(a.size, lb.size)) compare(a[i], lb[i]).let { if (it != 0) return it }
                    a.size.compareTo(lb.size)
                }
                is Map<*, *> -> if (a == b) 0 else a.toString().compareTo(b.toString())
                else -> if (a == b) 0 else a.toString().compareTo(b.toString())
            }
        }
    }
}

class CollectionReference internal constructor(firestore: FirebaseFirestore, path: String) : Query(firestore, path) {
    val path: String get() = collectionPath

    val id: String get() = collectionPath.substringAfterLast('/')

    val parent: DocumentReference?
        get() = collectionPath.substringBeforeLast('/', "").takeIf { it.isNotEmpty() }?.let { DocumentReference(firestore, it) }

    fun document(): DocumentReference = document(UUID.randomUUID().toString().replace("-", "").take(20))

    fun document(documentPath: String): DocumentReference = DocumentReference(firestore, "$collectionPath/${documentPath.trim('/')}")

    fun add(data: Any): Task<DocumentReference> {
        val ref = document()
        return ref.set(data).continueWith { ref }
    }
}

class DocumentReference internal constructor(val firestore: FirebaseFirestore, val path: String) {
    val id: String get() = path.substringAfterLast('/')

    val parent: CollectionReference get() = CollectionReference(firestore, path.substringBeforeLast('/'))

    fun collection(collectionPath: String): CollectionReference = CollectionReference(firestore, "$path/${collectionPath.trim('/')}")

    fun get(): Task<DocumentSnapshot> = Tasks.forResult(snapshot())

    fun set(data: Any): Task<Void> = firestore.commit(listOf(setWrite(data)))

    fun update(data: Map<String, Any?>): Task<Void> = firestore.commit(listOf(updateWrite(data)))

    fun update(field: String, value: Any?, vararg moreFieldsAndValues: Any?): Task<Void> =
        firestore.commit(listOf(updateWrite(pairs(field, value, moreFieldsAndValues))))

    fun delete(): Task<Void> = firestore.commit(listOf(FirebaseFirestore.Write(FirebaseFirestore.Write.Kind.DELETE, path)))

    fun addSnapshotListener(listener: EventListener<DocumentSnapshot>): ListenerRegistration = firestore.listen({ snapshot() }, listener)

    internal fun snapshot(): DocumentSnapshot = DocumentSnapshot(this, firestore.read(path))

    @Suppress("UNCHECKED_CAST")
    internal fun setWrite(data: Any) =
        FirebaseFirestore.Write(FirebaseFirestore.Write.Kind.SET, path, BeanMapper.encode(data) as Map<String, Any?>)

    @Suppress("UNCHECKED_CAST")
    internal fun updateWrite(data: Map<String, Any?>) =
        FirebaseFirestore.Write(FirebaseFirestore.Write.Kind.UPDATE, path, BeanMapper.encode(data) as Map<String, Any?>)

    override fun equals(other: Any?) = other is DocumentReference && other.path == path

    override fun hashCode() = path.hashCode()

    internal companion object {
        fun pairs(field: String, value: Any?, more: Array<out Any?>): Map<String, Any?> {
            val m = linkedMapOf(field to value)
            for (i in more.indices step 2) m[more[i] as String] = more[i + 1]
            return m
        }
    }
}

class WriteBatch internal constructor(private val firestore: FirebaseFirestore) {
    private val writes = ArrayList<FirebaseFirestore.Write>()

    fun set(documentRef: DocumentReference, data: Any): WriteBatch = apply { writes.add(documentRef.setWrite(data)) }

    fun update(documentRef: DocumentReference, data: Map<String, Any?>): WriteBatch = apply { writes.add(documentRef.updateWrite(data)) }

    fun update(documentRef: DocumentReference, field: String, value: Any?, vararg moreFieldsAndValues: Any?): WriteBatch =
        apply { writes.add(documentRef.updateWrite(DocumentReference.pairs(field, value, moreFieldsAndValues))) }

    fun delete(documentRef: DocumentReference): WriteBatch =
        apply { writes.add(FirebaseFirestore.Write(FirebaseFirestore.Write.Kind.DELETE, documentRef.path)) }

    fun commit(): Task<Void> = firestore.commit(writes.toList())
}

/** A write's sentinel values, worked out against the stored document when the write lands. */
abstract class FieldValue internal constructor() {
    internal object Delete : FieldValue()
    internal object ServerTimestamp : FieldValue()
    internal class Increment(val by: Number) : FieldValue()
    internal class ArrayUnion(val items: List<Any?>) : FieldValue()
    internal class ArrayRemove(val items: List<Any?>) : FieldValue()

    companion object {
        @JvmStatic fun delete(): FieldValue = Delete
        @JvmStatic fun serverTimestamp(): FieldValue = ServerTimestamp
        @JvmStatic fun increment(l: Long): FieldValue = Increment(l)
        @JvmStatic fun increment(l: Double): FieldValue = Increment(l)
        @JvmStatic fun arrayUnion(vararg elements: Any?): FieldValue = ArrayUnion(elements.map { BeanMapper.encode(it) })
        @JvmStatic fun arrayRemove(vararg elements: Any?): FieldValue = ArrayRemove(elements.map { BeanMapper.encode(it) })
    }
}

