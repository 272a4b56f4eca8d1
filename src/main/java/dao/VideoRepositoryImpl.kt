/*
 * Writes to and clears the for_you_feed table through Room's low-level statements. insertVideos
 * writes a batch through insertAdapter in one transaction, and INSERT OR REPLACE lets a row that
 * clashes with an existing key replace it. setVideoStatus and deleteAllVideos are suspend calls
 * run through CoroutinesRoom.execute with its transaction flag set.
 */
package dao

import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.cyderen.base.data.models.Video
import com.google.gson.Gson
import data.local.VideoRepository
import java.util.concurrent.Callable

/**
 * The for_you_feed table of AppDatabase, one row per Video. groups and mentions are stored as
 * JSON text.
 */
class VideoRepositoryImpl(private val database: RoomDatabase) : VideoRepository {

    /**
     * Turns the groups and mentions lists into JSON for their text columns.
     */
    private val gson = Gson()

    private val insertAdapter = object : EntityInsertionAdapter<Video>(database) {
        override fun createQuery() =
            "INSERT OR REPLACE INTO `for_you_feed` (`type`,`id`,`url`,`fallbackUrl`,`downloadUrl`,`streamingUrl`,`thumbnail`,`caption`,`game_id`,`game_name`,`sound_id`,`sound_thumbnail`,`sound_title`,`user_id`,`user_name`,`user_picture`,`following_user`,`followers`,`following`,`videos`,`liked`,`totalLikes`,`totalComments`,`lts`,`watched`,`channelId`,`timestamp`,`views`,`groups`,`device`,`messageId`,`isPublic`,`selfFavorite`,`tipped`,`totalTips`,`duration`,`mentions`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        // Binds one Video to placeholders 1 to 37, in the column order of createQuery.
        override fun bind(statement: SupportSQLiteStatement?, video: Video) {
            // Fails fast on a null statement; after this line, the compiler treats it as non-null.
            statement!!
            // The order must match the 37 columns of createQuery. A null groups or mentions list
            // binds SQL NULL, not the JSON text null.
            val values = listOf<Any?>(
                video.type, video.id, video.url, video.fallbackUrl, video.downloadUrl,
                video.streamingUrl, video.thumbnail, video.caption, video.gameId, video.gameName,
                video.soundId, video.soundThumbnail, video.soundTitle, video.userId, video.userName,
                video.userPicture, video.followingUser, video.followers, video.following,
                video.videos, video.liked, video.totalLikes, video.totalComments, video.lts,
                video.watched, video.channelId, video.timestamp, video.views,
                video.groups?.let { gson.toJson(it) }, video.device, video.messageId,
                video.isPublic, video.selfFavorite, video.tipped, video.totalTips, video.duration,
                video.mentions?.let { gson.toJson(it) }
            )
            values.forEachIndexed { i, value ->
                when (value) {
                    // Placeholders count from 1. A Boolean binds as 1 or 0, and any other Number
                    // binds as its toLong value.
                    null -> statement.bindNull(i + 1)
                    is String -> statement.bindString(i + 1, value)
                    is Boolean -> statement.bindLong(i + 1, if (value) 1L else 0L)
                    is Number -> statement.bindLong(i + 1, value.toLong())
                }
            }
        }
    }

    override suspend fun setVideoStatus(s: String, status: Boolean, type: Int) {
        CoroutinesRoom.execute(database, true, Callable {
            val statement = database.compileStatement(
                "UPDATE `for_you_feed` SET `liked` = ?, `totalLikes` = ? WHERE `id` = ?"
            )
            // liked takes 1 or 0 from status and totalLikes takes the type argument, in the row
            // whose id is s.
            statement.bindLong(1, if (status) 1L else 0L)
            statement.bindLong(2, type.toLong())
            statement.bindString(3, s)
            // use closes the statement after the update.
            statement.use { it.executeUpdateDelete() }
        })
    }

    override suspend fun deleteAllVideos() {
        CoroutinesRoom.execute(database, true, Callable {
            database.compileStatement("DELETE FROM `for_you_feed`").use { it.executeUpdateDelete() }
        })
    }

    override fun insertVideos(list: List<Video>) {
        // insertVideos blocks, so it refuses to run inside a suspending transaction.
        database.assertNotSuspendingTransaction()
        database.runInTransaction { insertAdapter.insert(list) }
    }
}
