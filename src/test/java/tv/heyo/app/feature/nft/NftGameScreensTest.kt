/*
 * Opens the NFT games list in a bare FragmentActivity, taps the first game and follows the started
 * intent into NFTGameDetailActivity. The server answer names a banner file written to the cache
 * directory, so the header image can be checked pixel by pixel under native graphics. The 360x780
 * dp qualifier fixes the device size for the final writeScreen capture of the detail screen.
 */
package tv.heyo.app.feature.nft

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import androidx.fragment.app.FragmentActivity
import feed.LocalApiServer
import feed.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import server.writeScreen

/** An NFT game opens from the games list, its banner at the top. */
@RunWith(RobolectricTestRunner::class)
class NftGameScreensTest {

    private val server = LocalApiServer()

    @After
    fun tearDown() {
        server.close()
        org.koin.core.context.stopKoin()
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aGameOpensFromTheList() {
        // The game's banner: an indigo image on this device.
        val banner = java.io.File(RuntimeEnvironment.getApplication().cacheDir, "b7.png")
        // This is a 320x90 bitmap filled with one color and saved as PNG, so a single pixel of the
        // header can show where the image came from.
        banner.outputStream().use { Bitmap.createBitmap(320, 90, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFF3F51B5.toInt()) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The "nfts" map is keyed by the game id as a string, "7" for game 7, and holds one item.
        server.answers["/api/v1/nft/game-asset/"] = 200 to """{"success":true,"data":{"games":[{"id":7,"name":"Axie",
            "bannerUri":"${banner.path}","logoUri":"l7.png","website":"w","discord":"d","twitter":"t","opensea":"o"}],
            "nfts":{"7":[{"id":1,"name":"Sword","price":"2","image":"s.png","external_url":"e"}]}}}"""
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val list = NftGameListingFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, list).commitNow()
        val rows = list.binding!!.nftGamesRv
        // Each poll measures and lays out the list, so a holder for position 0 exists as soon as
        // the games have been bound.
        idleUntil {
            rows.measure(1080, 1920)
            rows.layout(0, 0, 1080, 1920)
            rows.findViewHolderForAdapterPosition(0) != null
        }
        // The games are in: the spinner is gone.
        assertEquals(android.view.View.GONE, list.binding!!.progressBar.visibility)
        // The click is expected to start an activity on the host, which is read back below.
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        // The detail activity is built from the intent the click started. nextStartedActivity
        // removes that intent from the queue as it is read.
        val detail = Robolectric.buildActivity(NFTGameDetailActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // The count of one matches the single NFT listed under the game's id.
        idleUntil { detail.adapter.itemCount == 1 }
        assertEquals(NFTGameDetailActivity::class.java, detail.javaClass)
        idleUntil { detail.binding.headerImage.drawable is BitmapDrawable }
        // Pixel (0,0) must equal the fill color, which shows the header loaded the banner file
        // named in the answer.
        assertEquals(0xFF3F51B5.toInt(), (detail.binding.headerImage.drawable as BitmapDrawable).bitmap.getPixel(0, 0))
        writeScreen(detail, "nft-game-detail")
    }
}
