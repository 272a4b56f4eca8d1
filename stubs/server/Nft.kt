// Part of the app's backend stand-in (stubs/server; see Server.kt): NFT games (api2/NftApi.kt). The seed's "nftGames"
// are in the app's own shape (GamesItem), "nfts" the NFTs on sale, each under its game (gameId). Answered unwrapped,
// as the app reads it.
package server

import com.cyderen.base.data.models.nft.Data
import com.cyderen.base.data.models.nft.GamesItem
import com.cyderen.base.data.models.nft.NFTGameListResponse
import com.cyderen.base.data.models.nft.Nfts

/** An NFT on sale in the game [gameId]. */
class NftRecord(
    var gameId: Int = 0,
    var id: Int = 0,
    var name: String = "",
    var description: String = "",
    var image: String = "",
    var price: String = "",
    var currency: String = "",
    var discount: String = "",
    var external_url: String = "",
    var buy_url: String = "",
)

fun registerNft(router: Router, store: Store) {
    router.get("v1/nft/game-asset") { call ->
        val games = store.table<GamesItem>("nftGames")
        val nfts = store.table<NftRecord>("nfts").filter { n -> games.any { it.id == n.gameId } }
        NFTGameListResponse(Data(HashMap(nfts.groupBy { it.gameId }.mapValues { (_, list) ->
            list.map { Nfts(store.media.url(call, it.image), it.external_url, it.buy_url, it.price, it.name, it.description, it.discount, it.currency, it.id) }
        }), games.map {
            it.copy(bannerUri = store.media.url(call, it.bannerUri), logoUri = store.media.url(call, it.logoUri),
                chainCurrencyLogoUri = store.media.url(call, it.chainCurrencyLogoUri).ifEmpty { null })
        }), true, null)
    }
}
