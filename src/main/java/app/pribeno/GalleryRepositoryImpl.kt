/*
 * Keeps a local glip database in step with deletions, paging and device files, running most work
 * on the IO dispatcher from coroutineDispatcherProvider. Reads and writes go through galleryDao,
 * while saveGlipLocally hands paging to a GlipPribeNo built around this repository. Ids of deleted
 * glips, and of stored glips whose files are missing, go to galleryDao.replaceAll.
 */
package app.pribeno

import android.content.Context
import android.net.Uri
import android.os.Build
import android.provider.DocumentsContract
import app.api.Result
import app.callbacks7.getVideoThumbnail
import app.callbacks7.saveBitmap
import dispatchers.CoroutineDispatcherProvider
import app.media3.logException
import app.media4.buildImagePath
import app.media4.findScreenRecordUri
import app.prefs.UserPrefs
import com.anggrayudi.storage.file.DocumentFileCompat as DocumentFileUtils
import api2.GalleryApi
import com.cyderen.base.data.models.Glip
import data.local.GlipRepository
import java.io.File
import kotlinx.coroutines.withContext

class GalleryRepositoryImpl(
    private val context: Context,
    private val galleryDao: GlipRepository,
    internal val glipService: GalleryApi,
    private val coroutineDispatcherProvider: CoroutineDispatcherProvider,
) : GalleryRepository {

    override suspend fun deleteGlips(glips: ArrayList<Glip>) {
        withContext(coroutineDispatcherProvider.io()) {
            val ids = glips.map { it.id }
            galleryDao.replaceAll(ids)
        }
    }

    /**
     * Runs on the caller's dispatcher; with three glips, one of them deleted, two are saved and
     * one id goes to replaceAll.
     */
    suspend fun addGlips(glips: ArrayList<Glip>) {
        galleryDao.saveGlips(glips.filter { !it.deleted })
        val deletedGlips = glips.filter { it.deleted }.map { it.id }
        galleryDao.replaceAll(deletedGlips)
    }

    override suspend fun addLocalGlipOnDeleteFromCloud(glip: Glip): Boolean {
        // Runs before the uri lookup, so the update stays applied even when false is returned.
        galleryDao.updateGlip(glip)
        // A timestamp of 1700 gives "glip_1700", used as the thumbnail file name and as the new
        // local id.
        val thumbnailName = "glip_" + glip.timestamp
        val uri = findScreenRecordUri(context, glip.id) ?: return false
        val thumbnailPath = buildImagePath(context, "thumb", thumbnailName, ".jpg")
        // Thumbnail failures are only logged; the glip is still inserted, storing thumbnailPath
        // whenever it was built, even if no bitmap was saved.
        try {
            val thumbnailBitmap = getVideoThumbnail(context, uri.toString())
            if (thumbnailPath != null && thumbnailBitmap != null) {
                saveBitmap(thumbnailBitmap, thumbnailPath)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            ex.logException()
        }
        val localGlip = Glip(
            type = "clip",
            id = thumbnailName,
            url = uri.toString(),
            thumbnail = thumbnailPath ?: "",
            timestamp = glip.timestamp,
            isLocalGlip = true,
            duration = glip.duration
        )
        galleryDao.insertGlip(localGlip)
        return true
    }

    override suspend fun getGlipsFromDB(glipId: Int): Result<List<Glip>> {
        return withContext(coroutineDispatcherProvider.io()) {
            try {
                // Clears only when logged out and the stored user id is empty.
                if (!UserPrefs.isLogin() && UserPrefs.getUserId().isEmpty()) {
                    galleryDao.clearCache()
                }
                // A positive glipId selects a page; zero or a negative value returns favorites.
                val response = if (glipId > 0) {
                    galleryDao.getGlipsPage(glipId)
                } else {
                    galleryDao.getFavoriteGlips()
                }
                if (response.isNullOrEmpty()) {
                    return@withContext Result.Error("Empty list")
                }
                return@withContext Result.Success(data = response)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            // Reached only after an exception, so failures look the same as an empty result.
            Result.Error("Empty list")
        }
    }

    override suspend fun getGlipsCount(): Int {
        return withContext(coroutineDispatcherProvider.io()) {
            try {
                galleryDao.getCount()
            } catch (e: Exception) {
                0
            }
        }
    }

    override suspend fun saveGlipLocally(userId: String, updatedAfter: String?, page: Int): Result<List<Glip>> {
        return withContext(
            context = coroutineDispatcherProvider.io()
        ) {
            // A null updatedAfter becomes an empty cursor; the GlipPribeNo is invoked at once and
            // its Result returned.
            GlipPribeNo(
                repository = this@GalleryRepositoryImpl,
                groupId = userId,
                pageSize = page,
                cursor = updatedAfter ?: "",
            )()
        }
    }

    override suspend fun deleteLocalGlips() {
        withContext(coroutineDispatcherProvider.io()) {
            try {
                // Exceptions are swallowed, so callers cannot tell whether clearing worked.
                galleryDao.clearAll()
            } catch (e: Exception) {

            }
        }
    }

    /**
     * Per-instance flag set after the first sync, even when nothing was missing; later calls
     * return false without checking files.
     */
    private var synced = false

    override suspend fun syncDeletedLocalGlips(): Boolean {
        return withContext(coroutineDispatcherProvider.io()) {
            if (synced) return@withContext false
            val list = galleryDao.getAllGlips()
            val glipIds = mutableListOf<String>()
            list.forEach {
                val uri = Uri.parse(it.url)
                // Before Android 10 the file is checked directly, later through the content resolver
                val fileExists = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    // Document uris go through DocumentFileCompat; any other uri string is treated
                    // as a file path.
                    if (DocumentsContract.isDocumentUri(context, uri)) {
                        DocumentFileUtils.fromUri(context, uri)!!.exists()
                    } else {
                        File(uri.toString()).exists()
                    }
                } else {
                    // A file counts as present when the query yields at least one row; a null
                    // cursor counts as missing.
                    context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                        val found = cursor.moveToFirst()
                        cursor.close()
                        found
                    } ?: false
                }
                if (!fileExists) {
                    glipIds.add(it.id)
                }
            }
            // With three stored glips and one file gone, one id is passed on and true is returned.
            if (glipIds.size > 0) {
                galleryDao.replaceAll(glipIds)
            }
            synced = true
            val changed = glipIds.size > 0
            changed
        }
    }
}
