/*
 * Declares the operations on Glip records keyed by a string id: single lookups, bulk saves and
 * replacement, per-field updates, paged and filtered lists, counts and deletions. clearAll,
 * clearCache and replaceAll are not suspend functions, so callers need no coroutine for them.
 */
package data.local

import com.cyderen.base.data.models.Glip

/**
 * Local store for Glip records. The list reads may return empty lists.
 */
interface GlipRepository {
    suspend fun getGlip(id: String): Glip?
    fun clearAll()
    suspend fun saveGlips(glips: List<Glip>)
    suspend fun insertGlip(glip: Glip)
    suspend fun setStatus(id: String, status: Boolean)
    suspend fun deleteGlip(id: String)
    suspend fun updateTimestamp(id: String, timestamp: Long)
    suspend fun getAllGlips(): List<Glip>
    suspend fun getGlipsPage(page: Int): List<Glip>
    suspend fun updateField(id: String, field: String)
    suspend fun getCount(): Int
    suspend fun deleteById(id: String)
    fun clearCache()
    suspend fun getFavoriteGlips(): List<Glip>
    suspend fun updateGlip(glip: Glip)
    suspend fun getMostViewedGlips(): List<Glip>
    fun replaceAll(ids: List<String>)
}
