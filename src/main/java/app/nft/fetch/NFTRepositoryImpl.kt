/*
 * Loads the NFT game list and wraps the outcome in a NetworkResult, so callers never see an
 * exception. The API call runs on the provider's io dispatcher. A response counts as Success only
 * when its success flag is true. A false or null flag, or any thrown Exception, becomes Failure
 * wrapping a GenericException.
 */
package app.nft.fetch

import api2.NftApi
import com.cyderen.base.data.models.nft.NFTGameListResponse
import dispatchers.CoroutineDispatcherProvider
import kotlinx.coroutines.withContext
import feed.result.NetworkResult
import tv.heyo.app.data.repository.feed.entity.NetworkException

class NFTRepositoryImpl(
    private val nftService: NftApi,
    private val coroutineDispatcherProvider: CoroutineDispatcherProvider,
) : NftRepository {
    override suspend fun fetchGameList(): NetworkResult<NFTGameListResponse> {
        return try {
            withContext(coroutineDispatcherProvider.io()) {
                val response = nftService.getNftGameAssets()
                // success is nullable, and comparing with true treats null the same as false.
                if (response.success == true) {
                    NetworkResult.Success(response)
                } else {
                    NetworkResult.Failure(NetworkException.GenericException(Exception("Failure")))
                }
            }
        } catch (ex: Exception) {
            // The caught exception is kept as the cause, unlike the flag-failure branch, which
            // wraps a new generic one.
            NetworkResult.Failure(NetworkException.GenericException(ex))
        }
    }
}
