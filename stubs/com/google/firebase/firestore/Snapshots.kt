// Stand-in for Cloud Firestore's snapshots, listeners and errors (com.google.firebase:firebase-firestore), not the library:
// read-only views of the in-memory store at the time of a read or a change.
package com.google.firebase.firestore

import com.google.firebase.Timestamp
import java.util.Date

/**
 * Snapshots read the stored map they were built with and convert values on each call.
 */
open class DocumentSnapshot internal constructor(val reference: DocumentReference, private val stored: Map<String, Any?>?) {
    val id: String get() = reference.id

    /**
     * Both flags are always false, unlike the library, which reports pending local writes and
     * results served from its cache.
     */
    val metadata: SnapshotMetadata get() = SnapshotMetadata(false, false)

    fun exists(): Boolean = stored != null

    open val data: Map<String, Any?>? get() = stored?.let { BeanMapper.decode<Map<String, Any?>>(it, Map::class.java) }

    fun contains(field: String): Boolean = stored != null && Query.fieldOf(stored, field) != null

    fun get(field: String): Any? = stored?.let { BeanMapper.decode<Any>(Query.fieldOf(it, field), Any::class.java) }

    fun <T> get(field: String, valueType: Class<T>): T? = stored?.let { BeanMapper.decode<T>(Query.fieldOf(it, field), valueType) }

    fun getString(field: String): String? = get(field) as String?

    fun getLong(field: String): Long? = (get(field) as Number?)?.toLong()

    fun getDouble(field: String): Double? = (get(field) as Number?)?.toDouble()

    fun getBoolean(field: String): Boolean? = get(field) as Boolean?

    fun getTimestamp(field: String): Timestamp? = get(field) as Timestamp?

    fun getDate(field: String): Date? = getTimestamp(field)?.toDate()

    open fun <T> toObject(valueType: Class<T>): T? = stored?.let { BeanMapper.toBean(it, valueType) }

    override fun equals(other: Any?) = other is DocumentSnapshot && other.reference == reference && other.stored == stored

    override fun hashCode() = reference.hashCode()
}

class QueryDocumentSnapshot internal constructor(reference: DocumentReference, stored: Map<String, Any?>) :
    DocumentSnapshot(reference, stored) {
    override val data: Map<String, Any?> get() = super.data!!

    override fun <T> toObject(valueType: Class<T>): T = super.toObject(valueType)!!
}

class QuerySnapshot internal constructor(val query: Query, private val docs: List<QueryDocumentSnapshot>) :
    Iterable<QueryDocumentSnapshot> {
    val documents: MutableList<DocumentSnapshot> get() = ArrayList(docs)

    val metadata: SnapshotMetadata get() = SnapshotMetadata(false, false)

    val isEmpty: Boolean get() = docs.isEmpty()

    fun size(): Int = docs.size

    override fun iterator(): Iterator<QueryDocumentSnapshot> = docs.iterator()

    fun <T> toObjects(clazz: Class<T>): MutableList<T> = docs.mapTo(ArrayList()) { it.toObject(clazz) }
}

class SnapshotMetadata internal constructor(private val pendingWrites: Boolean, private val fromCache: Boolean) {
    fun hasPendingWrites(): Boolean = pendingWrites

    val isFromCache: Boolean get() = fromCache
}

fun interface EventListener<T> {
    fun onEvent(value: T?, error: FirebaseFirestoreException?)
}

fun interface ListenerRegistration {
    fun remove()
}

class FirebaseFirestoreException(detailMessage: String, val code: Code) : Exception(detailMessage) {
    enum class Code {
        OK, CANCELLED, UNKNOWN, INVALID_ARGUMENT, DEADLINE_EXCEEDED, NOT_FOUND, ALREADY_EXISTS, PERMISSION_DENIED,
        RESOURCE_EXHAUSTED, FAILED_PRECONDITION, ABORTED, OUT_OF_RANGE, UNIMPLEMENTED, INTERNAL, UNAVAILABLE,
        DATA_LOSS, UNAUTHENTICATED
    }
}

/** Keeps a property out of the stored document. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD, AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER)
annotation class Exclude

/** A null Date/Timestamp property is stored as the time of the write. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD, AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER)
annotation class ServerTimestamp
