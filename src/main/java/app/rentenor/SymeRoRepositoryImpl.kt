/*
 * Implements the repository by calling the API service on the provider's IO dispatcher and
 * converting each outcome to a NetworkResult. All three methods share one shape. The call runs
 * inside withContext, a usable response becomes Success, and an unusable one becomes a Failure
 * with a generic message. Any Exception thrown is caught and returned as Failure instead of
 * propagating to the caller.
 */
package app.rentenor

import android.content.Context
import api2.SymeRoApi
import com.cyderen.base.data.models.instagram.InstagramUserInfoResponse
import com.cyderen.base.data.models.pwm.SymeRoBookingResponse
import com.cyderen.base.data.models.pwm.SymeRoCreatorResponse
import feed.result.NetworkResult
import dispatchers.CoroutineDispatcherProvider
import kotlinx.coroutines.withContext
import tv.heyo.app.data.repository.feed.entity.NetworkException

class SymeRoRepositoryImpl(
    context: Context,
    private val pwmService: SymeRoApi,
    private val coroutineDispatcherProvider: CoroutineDispatcherProvider
) : SymeRoRepository{

    override suspend fun getCreatorListing(): NetworkResult<SymeRoCreatorResponse> {
        return try {
            withContext(coroutineDispatcherProvider.ioDispatcher()) {
                val response = pwmService.getSymeRoSlots()
                // Success requires both success == true and non-null data, so a null success flag
                // also counts as failure. The failure carries a fixed message, not any server
                // detail.
                if(response.success == true && response.data!=null) {
                    NetworkResult.Success(response.data!!)
                } else {
                    NetworkResult.Failure(NetworkException.GenericException(Exception("Failure")))
                }
            }
        } catch (ex : Exception) {
            NetworkResult.Failure(NetworkException.GenericException(ex))
        }
    }

    /**
     * Follows the same pattern as getCreatorListing, using the booked-entries endpoint.
     */
    override suspend fun getBookingDetail() : NetworkResult<SymeRoBookingResponse> {
        return try {
            withContext(coroutineDispatcherProvider.ioDispatcher()) {
                val response = pwmService.getBookedSymeRo()
                if(response.success == true && response.data!=null) {
                    NetworkResult.Success(response.data!!)
                } else {
                    NetworkResult.Failure(NetworkException.GenericException(Exception("Failure")))
                }
            }
        } catch (ex : Exception) {
            NetworkResult.Failure(NetworkException.GenericException(ex))
        }
    }

    override suspend fun getCreatorInfo(creatorHandle: String) : NetworkResult<InstagramUserInfoResponse> {
        return try {
            withContext(coroutineDispatcherProvider.ioDispatcher()) {
                // The handle is placed between the fixed profile prefix and the query suffix
                // as-is, with no URL encoding.
                val response = pwmService.getInstagramUserInfo("https://www.instagram.com/" + creatorHandle + "/?__a=1" )
                // This response has no success flag, so only a null response is treated as failure
                // here.
                if(response!= null) {
                    NetworkResult.Success(response)
                } else {
                    NetworkResult.Failure(NetworkException.GenericException(Exception("Failure")))
                }
            }
        } catch (ex : Exception) {
            NetworkResult.Failure(NetworkException.GenericException(ex))
        }
    }
}
