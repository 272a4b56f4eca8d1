/*
 * NFTGamesViewModel starts loading as soon as Koin builds it, so load() only fetches it and pumps
 * the main looper until gamesView or errorLiveData holds a value. It gives up after 15 s without
 * failing. Answers put NFTs in a map keyed by the game id as a string.
 */
package app.nft3

import android.os.Looper
import feed.LocalApiServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The NFT games list: the Koin-built NFTGamesViewModel loads it through NftRepository when made. */
@RunWith(RobolectricTestRunner::class)
class NFTGamesViewModelTest {

    private val server = LocalApiServer()

    @After
    fun tearDown() {
        server.close()
        org.koin.core.context.stopKoin()
    }

    private fun load(): NFTGamesViewModel {
        val viewModel = GlobalContext.get().get<NFTGamesViewModel>()
        val end = System.currentTimeMillis() + 15_000
        while (viewModel.gamesView.value == null && viewModel.errorLiveData.value == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return viewModel
    }

    /**
     * A null name is interpolated as the JSON literal null, so game(2, null) gives "name":null.
     */
    private fun game(id: Int, name: String?) = """{"id":$id,"name":${name?.let { "\"$it\"" }},"bannerUri":"b$id.png",
        "logoUri":"l$id.png","website":"w","discord":"d","twitter":"t","opensea":"o"}"""

    @Test
    fun gamesAreListedWithTheirNfts() {
        server.answers["/api/v1/nft/game-asset/"] = 200 to """{"success":true,"data":{"games":[${game(7, "Axie")}],
            "nfts":{"7":[{"id":1,"name":"Sword","price":"2"}]}}}"""

        val viewModel = load()

        val games = viewModel.gamesView.value!!
        assertEquals(listOf("Axie"), games.map { it.name })
        // headerUrl is taken from the game's bannerUri.
        assertEquals("b7.png", games[0].headerUrl)
        // The "7" key in the answer's nfts map lines up with game 7's gameId.
        assertEquals(listOf("Sword"), viewModel.nftsByGameId[games[0].gameId]!!.map { it.name })
        assertEquals("GET /api/v1/nft/game-asset/ ", server.requests.single())
    }

    @Test
    fun aRefusedFailedOrIncompleteListIsAnError() {
        // Each of these answers fails the whole list: success false, an HTTP 500, and a list where
        // just one game has a null name. None of them leaves any game in gamesView.
        for (answer in listOf(
            200 to """{"success":false,"data":{"games":[${game(1, "A")}]}}""",
            500 to "{}",
            200 to """{"success":true,"data":{"games":[${game(1, "A")},${game(2, null)}]}}""",
        )) {
            server.answers["/api/v1/nft/game-asset/"] = answer
            val viewModel = load()
            assertEquals(true, viewModel.errorLiveData.value)
            assertNull(viewModel.gamesView.value)
        }
    }
}
