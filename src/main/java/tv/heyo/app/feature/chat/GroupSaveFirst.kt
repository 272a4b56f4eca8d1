/*
 * Inserts the given group into the local chat database as a one-item list through the group DAO.
 */
package tv.heyo.app.feature.chat

import tv.heyo.app.feature.chat.db.ChatDatabase
import tv.heyo.app.feature.chat.models.Group

suspend fun groupSaveFirst(group : Group){
    val groupDao = ChatDatabase.getInstance().groupDao()
    val freeGroupList = listOf(
        group
    )
    groupDao.insertGroups(freeGroupList)
}
