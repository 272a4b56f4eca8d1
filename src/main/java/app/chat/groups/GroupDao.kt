/*
 * Room data access for the user_groups table: reads of all groups or one group by id, a bulk
 * upsert and a full delete.
 */
package app.chat.groups

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import tv.heyo.app.feature.chat.models.Group

/**
 * Room DAO of the user_groups table in ChatDatabase; GroupDaoImpl is its implementation.
 */
@Dao
interface GroupDao {
    @Query("SELECT * FROM user_groups")
    fun observeAllGroups(): LiveData<List<Group>>

    @Query("SELECT * FROM user_groups WHERE id = ?")
    fun getGroup(id: String?): Group?

    @Query("SELECT * FROM user_groups WHERE id = ?")
    fun getGroupLiveData(id: String?): LiveData<Group?>

    /**
     * REPLACE makes a group whose key is already stored overwrite that row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertGroups(groups: List<Group>)

    @Query("DELETE FROM user_groups")
    suspend fun deleteAllGroups()

    /**
     * Returns at most six rows, in no set order.
     */
    @Query("SELECT * FROM user_groups limit 6")
    fun getFirstGroups(): ArrayList<Group>
}
