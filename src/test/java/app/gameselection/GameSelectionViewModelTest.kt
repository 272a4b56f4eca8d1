/*
 * Serves two endpoints from an in-process HttpServer on localhost:8080. One returns the game list
 * (pubg and bgmi). The other records each save body, un-gzipping it when the request says so, and
 * answers with saveStatus. Tests get GameSelectionViewModel from Koin or open
 * GameSelectionBottomSheet in a FragmentActivity, then check the saved body and the games kept in
 * UserPrefs. PrefStore is reset before each test and the server stopped after it.
 */
package app.gameselection

import feed.idleUntil
import app.api.Result
import app.prefs.PrefStore
import app.prefs.UserPrefs
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import java.util.zip.GZIPInputStream
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** The game picker loads the user's games from the server and saves the chosen ones there and on the device. */
@RunWith(RobolectricTestRunner::class)
class GameSelectionViewModelTest {

    /**
     * Status the save endpoint answers with; a test sets 500 before saving to have the save
     * refused.
     */
    private var saveStatus = 200
    /**
     * Handler threads append here while the test thread reads, hence a copy-on-write list.
     */
    private val saved = CopyOnWriteArrayList<String>()
    /**
     * The server binds and starts as soon as the test instance is built. JUnit builds one instance
     * per test, and tearDown stops it so the next can bind the port again.
     */
    private val server = HttpServer.create(InetSocketAddress("localhost", 8080), 0).apply {
        createContext("/api/v1/game/preferences/") { ex ->
            val body = """{"success":true,"data":{"lastUpdatedTS":1,"list":[{"_id":1,"category":"pubg","title":"PUBG"},
                {"_id":2,"category":"bgmi","title":"BGMI"}]}}""".toByteArray()
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        createContext("/api/v1/user/game/preferences/") { ex ->
            val gzip = ex.requestHeaders.getFirst("Content-Encoding") == "gzip"
            saved += (if (gzip) GZIPInputStream(ex.requestBody) else ex.requestBody).readBytes().decodeToString()
            val body = """{"success":true}""".toByteArray()
            ex.sendResponseHeaders(saveStatus, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        start()
    }

    @Before
    fun freshStore() {
        // Drops PrefStore's preferences object before each test. The refused-save test expects no
        // games stored.
        PrefStore.sharedPreferences = null
    }

    @After
    fun tearDown() {
        server.stop(0)
        org.koin.core.context.stopKoin()
    }


    @Test
    fun gamesAreListedAndTheChosenOnesSaved() {
        val viewModel = GlobalContext.get().get<GameSelectionViewModel>()
        viewModel.fetchGameList()
        idleUntil { viewModel.games.value is Result.Success }
        // Each game's id is its category string, not the numeric _id.
        assertEquals(listOf("pubg", "bgmi"), viewModel.games.value!!.resultIfSuccess()!!.map { it.id })

        viewModel.updateGames(setOf("bgmi"))
        idleUntil { viewModel.updateResult.value != null }
        assertEquals(Result.Success(true), viewModel.updateResult.value)
        // Exactly one save, carrying only the chosen categories.
        assertEquals("""{"categories":["bgmi"]}""", saved.single())
        assertEquals(setOf("bgmi"), UserPrefs.getGamePrefs())
    }

    @Test
    fun theSheetSavesTheChosenGamesOnCloseAndShowsThemOnReopening() {
        val host = org.robolectric.Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        fun open() = tv.heyo.app.feature.gameselection.GameSelectionBottomSheet().also {
            it.show(host.supportFragmentManager, "GameSelectionBottomSheet")
            // The sheet loads the list itself, and waiting for both rows means the adapter is
            // filled before a row is tapped.
            idleUntil { it.binding?.gameRecyclerView?.adapter?.itemCount == 2 }
        }
        val sheet = open()
        // The second row, tapped.
        val holder = sheet.adapter.createViewHolder(sheet.binding!!.gameRecyclerView, 0)
        sheet.adapter.bindViewHolder(holder, 1)
        holder.itemView.performClick()
        sheet.binding!!.closeButton.performClick()
        // Closing must both send the save and dismiss the sheet, so the wait covers both.
        idleUntil { saved.isNotEmpty() && !sheet.isAdded }
        assertEquals("""{"categories":["bgmi"]}""", saved.single())
        assertEquals(setOf("bgmi"), UserPrefs.getGamePrefs())

        val again = open()
        // The reopened sheet shows bgmi, and only bgmi, selected.
        assertEquals(listOf(false, true), again.viewModel.games.value!!.resultIfSuccess()!!.map { it.isSelected })
    }

    @Test
    fun choiceTheServerRefusesIsNotKept() {
        saveStatus = 500
        val viewModel = GlobalContext.get().get<GameSelectionViewModel>()
        viewModel.updateGames(setOf("pubg"))
        idleUntil { viewModel.updateResult.value != null }
        assertTrue(viewModel.updateResult.value is Result.Error)
        // A 500 answer yields Result.Error, and nothing is written to UserPrefs.
        assertEquals(emptySet<String>(), UserPrefs.getGamePrefs())
    }
}
