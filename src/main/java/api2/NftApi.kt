package api2

import com.cyderen.base.data.models.nft.NFTGameListResponse
import retrofit2.http.GET

/**
 * Returns NFTGameListResponse directly, without the MasterResponse envelope the other APIs use.
 */
interface NftApi {

    /**
     * Get NFT game assets
     * GET v1/nft/game-asset/
     */
    @GET("v1/nft/game-asset/")
    suspend fun getNftGameAssets(): NFTGameListResponse

}
