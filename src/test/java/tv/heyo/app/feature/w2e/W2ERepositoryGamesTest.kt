/*
 * Tests W2EApi's games calls, taken from Koin, against a LocalApiServer whose answers for the home
 * and submit paths are set in each test. fetchGames should parse the home and write it to ApiCache
 * under games_discovery_new. On a failed answer it should give null and leave that cache alone.
 * redeemCode should give the server's inner success flag and message, or false and the app's
 * generic error text when the call itself fails.
 */
package tv.heyo.app.feature.w2e

import app.callback2.ApiCache
import app.w2e.W2EApi
import feed.LocalApiServer
import glip.gg.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import tv.heyo.app.feature.games.model.GamesResponse

/** The games screen's data: the games home and the submit of played games, through the Koin-built W2EApi. */
@RunWith(RobolectricTestRunner::class)
class W2ERepositoryGamesTest {

    private val server = LocalApiServer()
    private val home = "/blockchain/v1/glip/games/home"
    private val submit = "/blockchain/v1/glip/games/submit"
    private val repository get() = GlobalContext.get().get<W2EApi>()
    /**
     * The app's something_went_wrong text, read from resources; redeemCode gives it when the call
     * fails.
     */
    private val generic get() = RuntimeEnvironment.getApplication().getString(R.string.something_went_wrong)

    @After
    fun tearDown() {
        server.close()
        org.koin.core.context.stopKoin()
    }

    @Test
    fun gamesHomeIsFetchedAndCachedForTheScreensNextStart() = runBlocking {
        // g2 has no payout, which must read as an empty string.
        server.answers[home] = 200 to """{"success":true,"data":{"gcBalance":"120","games":[
            {"id":"g1","name":"Alpha","viewType":"BIG_CARD","GCPayout":"50"},{"id":"g2","name":"Beta"}]}}"""

        val games = repository.fetchGames()!!

        assertEquals(listOf("Alpha", "Beta"), games.games.map { it.gameName })
        assertEquals(listOf("50", ""), games.games.map { it.gcPayout })
        assertEquals("120", games.gcBalance)
        // Exactly one request is recorded: a GET of the home path, in the recorder's format.
        assertEquals("GET $home ", server.requests.single())
        // What was fetched must equal what is cached, so the screen can show it on its next start.
        assertEquals(games, ApiCache.readCached("games_discovery_new", GamesResponse::class.java))
    }

    @Test
    fun failedGamesHomeGivesNothingAndKeepsTheCache() = runBlocking {
        server.answers[home] = 200 to """{"success":true,"data":{"gcBalance":"1","games":[{"id":"kept"}]}}"""
        // A good answer comes first, so the cache holds it before the failures.
        val cached = repository.fetchGames()
        // Three failures, each giving null: success false, success true with no data, and a 500.
        listOf(200 to """{"success":false,"data":{"gcBalance":"2","games":[]}}""", 200 to """{"success":true}""", 500 to "{}")
            .forEach {
                server.answers[home] = it
                assertNull(repository.fetchGames())
            }
        // The cache still holds the first good answer.
        assertEquals(cached, ApiCache.readCached("games_discovery_new", GamesResponse::class.java))
    }

    @Test
    fun submittedGamesGiveTheServersVerdictOrTheGenericMessage() = runBlocking {
        server.answers[submit] = 200 to """{"success":true,"data":{"success":true,"message":"50 GC added"}}"""
        assertEquals(true to "50 GC added", repository.redeemCode("g1, g2"))
        // The games go in the payerIds query URL-encoded, with the comma as %2C and the space as
        // %20.
        assertEquals("POST $submit?payerIds=g1%2C%20g2 ", server.requests.single())

        server.answers[submit] = 200 to """{"success":true,"data":{"success":false,"message":"No new game played"}}"""
        assertEquals(false to "No new game played", repository.redeemCode("g1"))

        // A refused call's own message is not shown: the generic one is.
        server.answers[submit] = 200 to """{"success":false,"message":"denied"}"""
        // The outer call is refused, so its message "denied" is dropped and the generic one given.
        assertEquals(false to generic, repository.redeemCode("g1"))
        server.answers[submit] = 500 to "{}"
        assertEquals(false to generic, repository.redeemCode("g1"))
    }
}
