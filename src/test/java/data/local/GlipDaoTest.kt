/*
 * Exercises the glip DAO from a fresh GalleryDatabase built for each test and closed afterwards:
 * saving and reading in timestamp order, edits to single fields, and the clearing calls. The
 * singleton is reset both before building and after closing, so no test reuses another test's open
 * instance. Calls the database refuses on the main thread go through offMain, which runs them on
 * the IO dispatcher and waits for the result.
 */
package data.local

import com.cyderen.base.data.models.Glip
import com.cyderen.base.data.source.local.GalleryDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GlipDaoTest {

    // A fresh database in this test's own files (another test may have left the shared instance open).
    private val database = GalleryDatabase.run { instance = null; getInstance(RuntimeEnvironment.getApplication()) }
    private val glips = database.glipDao()

    @After
    fun tearDown() {
        database.close()
        GalleryDatabase.instance = null
        org.koin.core.context.stopKoin()
    }

    /**
     * Each glip gets two groups, so a read-back also checks that the list field survives storage.
     */
    private fun glip(id: String, timestamp: Long, local: Boolean = false, views: Long = 0) =
        Glip(type = "clip", id = id, url = "file:///$id.mp4", thumbnail = "$id.jpg", timestamp = timestamp,
            isLocalGlip = local, views = views, groups = listOf("g1", "g2"))

    // The blocking calls are refused on the main thread (the test's), as in the app.
    private fun <T> offMain(block: () -> T): T = runBlocking { withContext(Dispatchers.IO) { block() } }

    @Test
    fun savedGlipsAreReadBackNewestFirst() = runBlocking {
        glips.saveGlips(listOf(glip("a", 1), glip("b", 3), glip("c", 2)))
        glips.insertGlip(glip("d", 4, local = true))

        // A page of 2 takes the newest two by timestamp: d (4), then b (3).
        assertEquals(listOf("d", "b"), glips.getGlipsPage(2).map { it.id })
        assertEquals(listOf("d", "b", "c", "a"), glips.getFavoriteGlips().map { it.id })
        // Only d was marked local, and it is the only glip getAllGlips returns.
        assertEquals(listOf("d"), glips.getAllGlips().map { it.id })
        assertEquals(4, glips.getCount())
        val b = glips.getGlip("b")!!
        assertEquals(listOf("g1", "g2"), b.groups)
        assertEquals("file:///b.mp4", b.url)
        // An unknown id reads back as null rather than throwing.
        assertNull(glips.getGlip("none"))
    }

    @Test
    fun editsReachTheStoredRow() = runBlocking {
        glips.saveGlips(listOf(glip("a", 1, views = 5), glip("b", 2, views = 1)))

        glips.updateField("a", "new caption")
        glips.setStatus("a", true)
        glips.updateTimestamp("b", 9)
        glips.deleteGlip("a")
        glips.deleteById("b")

        val a = glips.getGlip("a")!!
        assertEquals("new caption", a.caption)
        assertTrue(a.selfFavorite)
        assertTrue(a.watched)
        assertEquals(listOf("b"), glips.getMostViewedGlips().map { it.id })
        // deleteById is expected to keep the row and mark it deleted, since it can still be read.
        assertTrue(glips.getGlip("b")!!.deleted)
    }

    @Test
    fun clearingSeparatesLocalAndCloudGlips() = runBlocking {
        glips.saveGlips(listOf(glip("cloud1", 1), glip("cloud2", 2), glip("local1", 3, local = true),
            glip("local2", 4, local = true)))

        // The ids passed are the ones expected to go. Of the four glips, local1 and cloud1 remain,
        // newest first.
        offMain { glips.replaceAll(listOf("cloud2", "local2")) }
        assertEquals(listOf("local1", "cloud1"), glips.getFavoriteGlips().map { it.id })
        offMain { glips.clearCache() }
        // Clearing the cache removes cloud1 and keeps the local glip.
        assertEquals(listOf("local1"), glips.getFavoriteGlips().map { it.id })
        offMain { glips.clearAll() }
        assertEquals(0, glips.getCount())

        glips.insertGlip(glip("x", 1))
        glips.updateGlip(glip("x", 1))
        assertNull(glips.getGlip("x"))
    }
}
