package tv.heyo.app.feature.nft

import androidx.fragment.app.FragmentActivity
import feed.LocalApiServer
import feed.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** An NFT game opens from the games list. */
@RunWith(RobolectricTestRunner::class)
class NftGameScreensTest {

    private val server = LocalApiServer()

    @After
    fun tearDown() {
        server.close()
        org.koin.core.context.stopKoin()
    }

    @Test
    fun aGameOpensFromTheList() {
        server.answers["/api/v1/nft/game-asset/"] = 200 to """{"success":true,"data":{"games":[{"id":7,"name":"Axie",
            "bannerUri":"b7.png","logoUri":"l7.png","website":"w","discord":"d","twitter":"t","opensea":"o"}],
            "nfts":{"7":[{"id":1,"name":"Sword","price":"2","image":"s.png","external_url":"e"}]}}}"""
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val list = NftGameListingFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, list).commitNow()
        val rows = list.binding!!.nftGamesRv
        idleUntil {
            rows.measure(1080, 1920)
            rows.layout(0, 0, 1080, 1920)
            rows.findViewHolderForAdapterPosition(0) != null
        }
        // The games are in: the spinner is gone.
        assertEquals(android.view.View.GONE, list.binding!!.progressBar.visibility)
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        val detail = Robolectric.buildActivity(NFTGameDetailActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        idleUntil { detail.adapter.itemCount == 1 }
        assertEquals(NFTGameDetailActivity::class.java, detail.javaClass)
    }
}
