/*
 * Declares suspend operations for gallery glips: deleting, adding a local copy after a cloud
 * delete, reading, counting, paging in, clearing and syncing local deletions.
 */
package app.pribeno

import app.api.Result
import com.cyderen.base.data.models.Glip

interface GalleryRepository {
    suspend fun deleteGlips(glips: ArrayList<Glip>)
    suspend fun addLocalGlipOnDeleteFromCloud(glip: Glip): Boolean
    suspend fun getGlipsFromDB(glipId: Int): Result<List<Glip>>
    suspend fun getGlipsCount(): Int
    suspend fun saveGlipLocally(userId: String, updatedAfter: String?, page: Int): Result<List<Glip>>
    suspend fun deleteLocalGlips()
    suspend fun syncDeletedLocalGlips(): Boolean
}
