/*
 * Declares suspend lookups for creator listings, booking details and a creator's profile by
 * handle, each returning its payload or error wrapped in NetworkResult.
 */
package app.rentenor

import com.cyderen.base.data.models.instagram.InstagramUserInfoResponse
import com.cyderen.base.data.models.pwm.SymeRoBookingResponse
import com.cyderen.base.data.models.pwm.SymeRoCreatorResponse
import feed.result.NetworkResult

interface SymeRoRepository {
    suspend fun getCreatorListing(): NetworkResult<SymeRoCreatorResponse>
    suspend fun getBookingDetail(): NetworkResult<SymeRoBookingResponse>
    suspend fun getCreatorInfo(creatorHandle: String): NetworkResult<InstagramUserInfoResponse>
}
