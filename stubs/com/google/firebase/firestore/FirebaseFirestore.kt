// Stand-in for Cloud Firestore, whose SDK is not served here and whose server can't be had. It keeps
// the documents in memory, by collection, for as long as the process runs, and has only the members
// the app calls. Queries really filter and limit; the getters convert stored values as the SDK does.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.Date
import java.util.TreeMap
import java.util.UUID

class FirebaseFirestore private constructor() {
    private val collections = mutableMapOf<String, MutableMap<String, Map<String, Any?>>>()

    // Documents are kept sorted by id, the order in which Firestore returns them.
    fun collection(collectionPath: String): CollectionReference =
        CollectionReference(collections.getOrPut(collectionPath) { TreeMap() })

    companion object {
        private val instance = FirebaseFirestore()

        @JvmStatic
        fun getInstance(): FirebaseFirestore = instance
    }
}

open class Query internal constructor(
    internal val documents: MutableMap<String, Map<String, Any?>>,
    private val filters: List<(Map<String, Any?>) -> Boolean> = listOf(),
    private val limit: Long = Int.MAX_VALUE.toLong()
) {
    // Numbers are equal by value, whether stored as Int, Long, Float or Double.
    fun whereEqualTo(field: String, value: Any?): Query = where {
        val stored = it[field]
        if (stored is Number && value is Number) stored.toDouble() == value.toDouble() else stored == value
    }

    // A range filter matches only documents holding a number in that field.
    fun whereGreaterThanOrEqualTo(field: String, value: Any): Query = where { (compare(it[field], value) ?: -1) >= 0 }

    fun whereLessThanOrEqualTo(field: String, value: Any): Query = where { (compare(it[field], value) ?: 1) <= 0 }

    fun limit(limit: Long): Query = Query(documents, filters, limit)

    fun get(): Task<QuerySnapshot> = Tasks.forResult(QuerySnapshot(
        documents.values.filter { document -> filters.all { it(document) } }
            .take(limit.toInt())
            .map { QueryDocumentSnapshot(it) }
    ))

    private fun where(filter: (Map<String, Any?>) -> Boolean) = Query(documents, filters + filter, limit)

    private fun compare(stored: Any?, value: Any): Int? =
        if (stored is Number && value is Number) stored.toDouble().compareTo(value.toDouble()) else null
}

class CollectionReference internal constructor(documents: MutableMap<String, Map<String, Any?>>) : Query(documents) {
    // A new document gets a random 20-character id, as Firestore's automatic ids are.
    fun document(): DocumentReference = document(UUID.randomUUID().toString().replace("-", "").take(20))

    fun document(documentPath: String): DocumentReference = DocumentReference(documents, documentPath)
}

class DocumentReference internal constructor(
    private val documents: MutableMap<String, Map<String, Any?>>,
    private val id: String
) {
    // Writes a copy, replacing any document with this id.
    fun set(data: Map<String, Any?>): Task<Void> {
        documents[id] = HashMap(data)
        return Tasks.forResult(null)
    }
}

class QuerySnapshot internal constructor(
    private val documents: List<QueryDocumentSnapshot>
) : Iterable<QueryDocumentSnapshot> {
    override fun iterator(): Iterator<QueryDocumentSnapshot> = documents.iterator()
}

class QueryDocumentSnapshot internal constructor(private val data: Map<String, Any?>) {
    fun getString(field: String): String? = data[field] as String?

    fun getDouble(field: String): Double? = (data[field] as Number?)?.toDouble()

    fun getLong(field: String): Long? = (data[field] as Number?)?.toLong()

    fun getDate(field: String): Date? = data[field] as Date?
}
