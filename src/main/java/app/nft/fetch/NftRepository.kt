/*
 * Contract for loading the NFT game list as a suspend call that returns a NetworkResult.
 */
package app.nft.fetch

import com.cyderen.base.data.models.nft.NFTGameListResponse
import feed.result.NetworkResult

interface NftRepository {
    suspend fun fetchGameList(): NetworkResult<NFTGameListResponse>
}
