/*
 * Runs Koin-built view models and UserDataSource against the backend that the Backend rule starts,
 * with freshApp and signInAs preparing a signed-in app before each test. The expected names,
 * counts and orders are the backend's seeded data, and each wait polls through idleUntil.
 */
package app.profile.avatar

import app.nft3.NFTGamesViewModel
import avatar.repository.UserDataSource
import com.cyderen.base.data.models.ScholarshipRequest
import feed.idleUntil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import server.freshApp
import server.signInAs
import app.api.Result
import tv.heyo.app.feature.symero.viewmodel.SymeRoViewModel

/**
 * Against the app's backend stand-in (stubs/server), started in this run, through the Koin-built view models: the
 * NFT games with their NFTs, the user's avatars and a new one listed with its status, the play-with-me creators and
 * the user's bookings, and a scholarship entry taken once.
 */
@RunWith(RobolectricTestRunner::class)
class BackendCollectionsTest {

    /**
     * As a JUnit rule, it wraps every test method in this class.
     */
    @get:Rule
    val backend = server.Backend()

    @Before
    fun signIn() {
        freshApp()
        signInAs("+15550100001")
    }

    @Test
    fun nftGamesAreListedWithTheirNfts() {
        val viewModel = GlobalContext.get().get<NFTGamesViewModel>()
        // NFTGamesViewModel loads when it is built, so the test only waits.
        idleUntil { viewModel.gamesView.value != null }
        val games = viewModel.gamesView.value!!
        assertEquals(listOf("Axie Arena", "Sky Racers"), games.map { it.name })
        // NFT names are looked up for each game by its gameId, keeping the games' order.
        assertEquals(listOf(listOf("Flame Axie", "Stone Axie"), listOf("Cloud Glider")), games.map { g -> viewModel.nftsByGameId[g.gameId]!!.map { it.name } })
    }

    @Test
    fun aCreatedAvatarIsListedWithItsStatus() {
        val viewModel = GlobalContext.get().get<AvatarViewModel>()
        viewModel.getMyAvatars(10)
        // There are two seeded avatars, newest first: av2 ahead of av1, both completed.
        idleUntil { viewModel.avatarsListLiveData.value!!.size == 2 }
        assertEquals(listOf("av2|completed", "av1|completed"), viewModel.avatarsListLiveData.value!!.map { "${it.id}|${it.status}" })

        var created: Pair<String?, String?>? = null
        viewModel.requestToGenerateAvatar("st1", "http://localhost:8080/media/avatar-mira.png", null, "sig") { id, error -> created = id to error }
        idleUntil { created != null }
        // This is a second instance from Koin, so the listing starts again from the first page,
        // and the new avatar leads it as processing.
        val fresh = GlobalContext.get().get<AvatarViewModel>()
        fresh.getMyAvatars(10)
        idleUntil { fresh.avatarsListLiveData.value!!.size == 3 }
        assertEquals("${created!!.first}|processing", fresh.avatarsListLiveData.value!!.first().let { "${it.id}|${it.status}" })
    }

    @Test
    fun playWithMeListsTheCreatorsAndMyBookings() {
        val viewModel = GlobalContext.get().get<SymeRoViewModel>()
        // Empty observers keep both LiveData active while the test waits for their values.
        viewModel.leadPlayers.observeForever { }
        viewModel.bookings.observeForever { }
        idleUntil { viewModel.leadPlayers.value != null && viewModel.bookings.value != null }
        assertEquals(listOf("kesh", "luna"), viewModel.leadPlayers.value!!.map { it!!.name })
        assertEquals(2, viewModel.bookings.value!!.size)
    }

    @Test
    fun aScholarshipEntryIsTakenOnce() = runBlocking {
        val users = GlobalContext.get().get<UserDataSource>()
        val entry = ScholarshipRequest("India", "+919876543210", "Mira", "https://youtu.be/clip1", "21")
        assertEquals(Result.Success(true), users.applyForScholarship(entry))
        // The same entry sent a second time is turned away with the server's message.
        assertEquals(Result.Error<Boolean>("You have already applied."), users.applyForScholarship(entry))
    }
}
